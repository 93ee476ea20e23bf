/*
 * A pop-up grid of choices (icon and name per item). The caller hands in the items and the click
 * listener through the static setters before starting it; a tap runs the listener and closes it.
 * GridAdapter also serves GalnefenShareActivity's grid.
 */
package com.galnefen.vchannel.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.galnefen.vchannel.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TuijianPopActivity extends Activity {

    /**
     * The list is static because the caller fills it before startActivity, when no instance exists
     * yet; every instance shares it, and it keeps the last value set.
     */
    private static ArrayList<HashMap<String, Object>> sData = new ArrayList<HashMap<String, Object>>();
    private static AdapterView.OnItemClickListener sClickListener;

    /**
     * The list is stored by reference, so later changes by the caller show in the next grid built
     * from it; it must not be null, because GridAdapter calls size on it.
     */
    public static void setData(ArrayList<HashMap<String, Object>> data) {
        sData = data;
    }

    /**
     * The listener may stay null, in which case a tap only closes the pop-up.
     */
    public static void setClickListener(AdapterView.OnItemClickListener listener) {
        sClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tuijian_pop_layout);
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(new GridAdapter(this, sData));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sClickListener != null) {
                    sClickListener.onItemClick(parent, view, position, id);
                }
                finish();
            }
        });
        findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** One cell per item: its "itemImage" drawable above its "itemName" text. */
    public static class GridAdapter extends BaseAdapter {
        private final Context mContext;
        private final ArrayList<HashMap<String, Object>> mItems;

        public GridAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
            mContext = context;
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only when it is a TextView; the icon and text are
            // rewritten for every cell, so nothing from an earlier item is left behind.
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            HashMap<String, Object> item = mItems.get(position);
            cell.setGravity(Gravity.CENTER);
            // The "itemImage" value must be a Drawable or null (null means no icon), and
            // "itemName" must be a String, or the casts throw ClassCastException.
            cell.setCompoundDrawablesWithIntrinsicBounds(null, (Drawable) item.get("itemImage"), null, null);
            cell.setText((String) item.get("itemName"));
            return cell;
        }
    }
}
