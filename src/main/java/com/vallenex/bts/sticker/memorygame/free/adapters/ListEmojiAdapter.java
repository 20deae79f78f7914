/*
 * Binds a list of drawable resource ids to rows of the item_emoji layout and gives one row a
 * "selected" background. getView reuses recycled rows through the ViewHolder tag, and a tap on a
 * row's image reports that row's position to the ItemEmojiClicked callback. The adapter never
 * moves the selection itself; the caller passes the new index back through changesPositionClick,
 * which redraws the rows.
 */
package com.vallenex.bts.sticker.memorygame.free.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vallenex.bts.sticker.memorygame.free.R;
import com.vallenex.bts.sticker.memorygame.free.callbacks.ItemEmojiClicked;

import java.util.ArrayList;

public class ListEmojiAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Integer> arrEmoji;
    private LayoutInflater inflater;
    private ItemEmojiClicked item_emoji_click;
    /**
     * Index of the highlighted row; a value outside 0..getCount()-1 highlights no row.
     */
    private int posImageSelected = 0;

    public ListEmojiAdapter(Context mContext, ArrayList<Integer> arrEmoji, int posImageSelected, ItemEmojiClicked item_emoji_click) {
        this.mContext = mContext;
        this.arrEmoji = arrEmoji;
        this.posImageSelected = posImageSelected;
        this.item_emoji_click = item_emoji_click;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return arrEmoji.size();
    }

    @Override
    public Object getItem(int position) {
        return arrEmoji.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_emoji, parent, false);
            holder.rltEmoji = convertView.findViewById(R.id.rltEmoji);
            holder.imgEmoji = convertView.findViewById(R.id.imgEmoji);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so both branches set a background; otherwise a reused row could keep
        // an old highlight.
        if (posImageSelected == position) {
            holder.rltEmoji.setBackgroundResource(R.drawable.bg_emoji_selected);
        } else {
            holder.rltEmoji.setBackgroundResource(R.drawable.bg_nomal_emoji);
        }
        holder.imgEmoji.setBackgroundResource(arrEmoji.get(position));
        // A fresh listener per bind captures this call's position, so a recycled row reports its
        // current index.
        holder.imgEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item_emoji_click.item_emoji_click(position);
            }
        });

        return convertView;
    }

    public void changesPositionClick(int pos) {
        posImageSelected = pos;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        RelativeLayout rltEmoji;
        ImageView imgEmoji;
    }
}
