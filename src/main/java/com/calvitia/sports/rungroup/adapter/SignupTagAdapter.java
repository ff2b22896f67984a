/*
 * Builds tag views for a FlowTagLayout from signup items. An item named "add" becomes an image
 * button with the add icon. Every other item becomes a centered 12sp TextView showing its name,
 * either green with white text or white with green text, chosen by greenStyle. The bulk methods
 * drop the last item when showAddButton is false, then refresh the layout.
 */
package com.calvitia.sports.rungroup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.f;
import com.calvitia.sports.R;
import com.calvitia.sports.api.response.GetActivitySignupALLConfInfoRet;
import com.calvitia.sports.views.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * T is generic, but getView casts every element to SignupInfoCommItem, so only that type may be
 * stored.
 */
public class SignupTagAdapter<T> extends BaseAdapter implements FlowTagLayout.SelectionProvider {
    private final Context context;
    private final List<T> items;

    private boolean greenStyle;
    private boolean showAddButton;

    /**
     * This constructor defaults to showing the add button.
     */
    public SignupTagAdapter(Context context, boolean greenStyle) {
        this(context, greenStyle, true);
    }

    public SignupTagAdapter(Context context, boolean greenStyle, boolean showAddButton) {
        this.context = context;
        this.greenStyle = greenStyle;
        this.showAddButton = showAddButton;
        this.items = new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes whenever items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetActivitySignupALLConfInfoRet.SignupInfoCommItem item = (GetActivitySignupALLConfInfoRet.SignupInfoCommItem) items.get(position);
        View itemView;
        // Matching is by exact name; an item whose name is null fails this test and is drawn as a
        // text tag.
        if ("add".equals(item.getName())) {
            ImageButton imageButton = new ImageButton(context);
            itemView = imageButton;
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = f.dip2px(context, 15);
            layoutParams.bottomMargin = f.dip2px(context, 15);
            imageButton.setLayoutParams(layoutParams);
            imageButton.setBackgroundResource(R.drawable.icon_add2);
        } else {
            TextView textView = new TextView(context);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = f.dip2px(context, 15);
            layoutParams.bottomMargin = f.dip2px(context, 15);
            textView.setLayoutParams(layoutParams);

            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(f.dip2px(context, 10), f.dip2px(context, 5), f.dip2px(context, 10), f.dip2px(context, 5));
            textView.setText(item.getName());
            if (greenStyle) {
                textView.setBackgroundResource(R.drawable.common_green_btn);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setBackgroundResource(R.drawable.common_white_btn);
                textView.setTextColor(context.getResources().getColor(R.color.default_green_color));
            }

            itemView = textView;
        }
        return itemView;
    }

    /**
     * Unlike the bulk methods, addItem neither trims the last item nor calls notifyDataSetChanged,
     * so the caller must refresh the view.
     */
    public void addItem(T item) {
        items.add(item);
    }

    public void onlyAddAll(List<T> items) {
        this.items.addAll(items);
        if (!showAddButton) {
            // Removes the last element of the combined list. For example, 3 existing items plus 2
            // new ones give size 5, and index 4 is dropped. If the combined list is empty, the
            // index is -1 and remove throws IndexOutOfBoundsException.
            this.items.remove(this.items.size() - 1);
        }
        notifyDataSetChanged();
    }

    public void clearAndAddAll(List<T> items) {
        // Clearing first makes the removal in onlyAddAll drop the new list's last element.
        this.items.clear();
        onlyAddAll(items);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return position % 2 == 0;
    }
}
