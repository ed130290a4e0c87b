// Stand-in for roughike's BottomBar (the library is not served here): a row of tabs read from the tab XML that the
// layout names with app:bb_tabXmlResource (the app declares that attribute), in the form
//   <tabs><tab id="@+id/tab_home" icon="@drawable/..." title="Home" /> ... </tabs>
// Each tab view carries its tab's id. A tap on another tab selects it and reports it to the select listener, a tap
// on the selected tab goes to the reselect listener; setting the select listener reports the selected tab at once.
// The selected tab is drawn opaque, the others faded.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

public class BottomBar extends LinearLayout {
    private OnTabSelectListener selectListener;
    private OnTabReselectListener reselectListener;
    private int selectedTabId = View.NO_ID;

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Of the bb_ layout attributes only the tab XML is read here. The library also takes tab
        // colours, behaviour and title appearance from the layout.
        int attr = context.getResources().getIdentifier("bb_tabXmlResource", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            int tabXml = a.getResourceId(0, 0);
            a.recycle();
            if (tabXml != 0) {
                addTabs(tabXml);
            }
        }
    }

    private void addTabs(int tabXml) {
        try (XmlResourceParser parser = getResources().getXml(tabXml)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"tab".equals(parser.getName())) {
                    continue;
                }
                int id = View.NO_ID;
                int icon = 0;
                CharSequence title = null;
                // Only the tab's id, icon and title are read. Per-tab colour attributes such as
                // activeColor, inActiveColor and barColorWhenSelected, which the library applies,
                // are skipped here.
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String name = parser.getAttributeName(i);
                    int res = parser.getAttributeResourceValue(i, 0);
                    if ("id".equals(name)) {
                        id = res;
                    } else if ("icon".equals(name)) {
                        icon = res;
                    } else if ("title".equals(name)) {
                        title = res != 0 ? getResources().getText(res) : parser.getAttributeValue(i);
                    }
                }
                addTab(id, icon, title);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Can't read the tab XML of BottomBar", e);
        }
        if (getChildCount() > 0) {
            select(getChildAt(0).getId());
        }
    }

    private void addTab(int id, int icon, CharSequence title) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setId(id);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        tab.setPadding(pad, pad, pad, pad);
        if (icon != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(icon);
            tab.addView(image);
        }
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        tab.addView(text);
        tab.setOnClickListener(v -> {
            if (v.getId() == selectedTabId) {
                if (reselectListener != null) {
                    reselectListener.onTabReSelected(selectedTabId);
                }
            } else {
                select(v.getId());
                if (selectListener != null) {
                    selectListener.onTabSelected(selectedTabId);
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void select(int tabId) {
        selectedTabId = tabId;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(getChildAt(i).getId() == tabId ? 1f : 0.5f);
        }
    }

    public void setDefaultTab(int tabId) {
        select(tabId);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        selectListener = listener;
        if (listener != null && selectedTabId != View.NO_ID) {
            listener.onTabSelected(selectedTabId);
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        reselectListener = listener;
    }
}
