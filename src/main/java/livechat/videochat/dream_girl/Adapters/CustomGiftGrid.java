/*
 * Adapts a list of sticker image URLs to a grid, one cell per URL in list order. Each cell is
 * built fresh and its picture fetched by Picasso. The list is held by reference, so changes to it
 * appear only after the grid is notified.
 */
package livechat.videochat.dream_girl.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The sticker grid of GroupChatActivity: each cell is a LinearLayout holding the sticker's picture,
 * loaded from its URL.
 */
public class CustomGiftGrid extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<String> images;

    public CustomGiftGrid(Context context, ArrayList<String> images) {
        this.mContext = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is built on every call; convertView is not reused.
        LinearLayout grid = new LinearLayout(mContext);
        ImageView imageView = new ImageView(mContext);
        // 80 dp in pixels: at density 2.0 the picture is 160 by 160 px, and the int cast drops any
        // fraction.
        int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
        grid.addView(imageView, new LinearLayout.LayoutParams(size, size));
        Picasso.get().load(images.get(position)).into(imageView);
        return grid;
    }
}
