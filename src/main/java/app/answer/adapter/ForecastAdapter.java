/*
 * Supplies a list of UserBean rows to a list-style view, each shown with the forecast item layout,
 * its image from getLocalimg and its title from getUsername. setUsers replaces the whole list and
 * asks the host to redraw. getView reuses a ViewHolder kept in each row's tag, so findViewById
 * runs only when a row is first inflated.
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

public class ForecastAdapter extends BaseAdapter {

	private List<UserBean> userList;


	public ForecastAdapter() {
		userList = new ArrayList<>();

	}

	/**
	 * Keeps the caller's list itself, not a copy. The list must be non-null, because getCount
	 * reads its size directly.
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
		if (view == null) {
			// Inflating with attachToRoot false lets the host view add the row itself; the holder
			// is then stored in the tag so that later recycled rows can skip the lookups.
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_scroll_forecast_holder_fcv2, viewGroup, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		UserBean user = getItem(i);
		ViewHolder.getImageView(holder).setImageResource(user.getLocalimg());
		ViewHolder.getTitleView(holder).setText(user.getUsername());
		return view;
	}

	public static class ViewHolder {

		private ImageView imageView;
		private TextView titleView;
		public ViewHolder(View view) {
			this.imageView = view.findViewById(R.id.item_scroll_img);
			this.titleView = view.findViewById(R.id.item_scroll_title);
		}

		public static ImageView getImageView(ViewHolder holder) {
			return holder.imageView;
		}

		public static TextView getTitleView(ViewHolder holder) {
			return holder.titleView;
		}

	}
}
