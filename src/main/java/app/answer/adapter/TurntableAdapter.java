/*
 * Supplies a list of UserBean rows to a list-style view using the turntable item layout, and sets
 * only each row's image, from getLocalimg. setUsers replaces the list and asks the host to redraw.
 * A ViewHolder kept in each row's tag holds the looked-up ImageView, so recycled rows skip
 * findViewById.
 */
package app.answer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetor.android.answer.model.bean.UserBean;
import com.dagoti.ansldwer.R;

import java.util.ArrayList;
import java.util.List;

public class TurntableAdapter extends BaseAdapter {

	private List<UserBean> userList;


	public TurntableAdapter() {
		userList = new ArrayList<>();

	}

	/**
	 * Stores the caller's list rather than a copy. It must be non-null, since getCount reads its
	 * size.
	 */
	public void setUsers(List<UserBean> users) {
		userList = users;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public UserBean getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// A null view means there is no row to recycle, so one is inflated and its holder is
		// tagged onto it.
		if (view == null) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_scroll_turntable_holder_fcv2, viewGroup, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		UserBean user = getItem(i);
		ViewHolder.getImageView(holder).setImageResource(user.getLocalimg());
		return view;
	}

	public static class ViewHolder {

		private ImageView imageView;
		private TextView titleView;
		public ViewHolder(View view) {
			this.imageView = view.findViewById(R.id.item_scroll_img);
		}

		public static ImageView getImageView(ViewHolder holder) {
			return holder.imageView;
		}


	}
}
