/*
 * Feeds a list view with two kinds of rows from one index range. Positions below data.size() show
 * a poem bean, and later positions show a text bean at position minus that size. getItem and
 * getView apply the same split, so both see the same element for a position. Every row uses one
 * layout whose three text fields are filled from whichever bean it holds.
 */
package poem.review.collect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ads.reviewlibrary.R;
import com.ads.reviewlibrary.discover.DiscoverBean.ShiciBean;
import com.ads.reviewlibrary.fight.TextBean;

import java.util.List;

/**
 * Collected poems first, then the collected puzzle lines, in the order CollectedActivity's click
 * handler expects.
 */
public class CollectedListAdapter extends BaseAdapter {
    private List<ShiciBean> data;
    private List<TextBean.ChunBean> textData;
    private Context context;

    public CollectedListAdapter(List<ShiciBean> data, List<TextBean.ChunBean> textData, Context context) {
        this.data = data;
        this.textData = textData;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Both lists must be non-null; an empty one just contributes no rows.
        return data.size() + textData.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= data.size()) {
            // With 3 poems, for example, position 4 maps to textData index 1.
            return textData.get(position - data.size());
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Both kinds share this layout, so a recycled row of one kind is refilled in full for
            // the other.
            convertView = View.inflate(context, R.layout.discover_item, null);
        }
        TextView nametv = convertView.findViewById(R.id.nametv);
        TextView authortv = convertView.findViewById(R.id.authortv);
        TextView infotv = convertView.findViewById(R.id.infotv);
        if (position >= data.size()) {
            TextBean.ChunBean chunBean = textData.get(position - data.size());
            nametv.setText(chunBean.getTitle());
            authortv.setText(chunBean.getRightkey());
            infotv.setText(chunBean.getContent());
        } else {
            ShiciBean bean = data.get(position);
            nametv.setText(bean.getMingcheng());
            authortv.setText(bean.getZuozhe());
            infotv.setText(bean.getJianjie());
        }
        return convertView;
    }
}
