/*
 * Shows two tabs, "Latest Video" and "Category", that share one content container, and keeps a
 * separate stack of fragments for each tab in tabFragments. The TabHost calls onTabChanged on
 * every tab switch, and that method shows the top of the chosen tab's stack. If the stack is
 * empty, it first creates the tab's root fragment from the CategoryModel passed in the intent.
 * Pressing back pops the current stack through removeFragment. At a tab's root, back instead opens
 * a menu of store links and an exit prompt. The ViewPager stays hidden, and its only role is to
 * forward page selections to the TabHost.
 */
package com.ixmevo.ki.video.suhagrat.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmevo.ki.video.suhagrat.R;
import com.ixmevo.ki.video.suhagrat.fragments.VideoCategory_Fragment;
import com.ixmevo.ki.video.suhagrat.fragments.VideoLatest_Fragment;
import com.ixmevo.ki.video.suhagrat.model.CategoryModel;
import com.ixmevo.ki.video.suhagrat.utils.L;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class MainTab_Activity extends BaseActionBarTab_Activity implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

    /**
     * Root fragments created the first time each tab is shown, both built from the same category.
     */
    Fragment latestFragment;
    Fragment categoryFragment;
    /**
     * Index of the tab selected at the end of onCreate.
     */
    int currentTab = 0;
    ViewPager viewPager;
    private TabHost tabHost;
    private TabHost.TabSpec spec;
    /**
     * Fragment stack for each tab, keyed by the tab tag; index 0 is the tab's root fragment and
     * the last element is the fragment currently shown.
     */
    private HashMap<String, ArrayList<Fragment>> tabFragments;
    /**
     * Set only by onTabChanged; clearToRoot, removeFragment and onBackPressed read it, so they
     * need a tab to have been selected first.
     */
    private String currentTabName;
    /**
     * Keys must match the tab tags exactly, because createTabView looks up icons and titles by the
     * tab's text.
     */
    private HashMap<String, Integer> tabIcons = new HashMap<>();
    private HashMap<String, String> tabTitles = new HashMap<>();
    private CategoryModel category;
    TabPagerAdapter pagerAdapter;
    /**
     * Fragments are placed into android.R.id.tabcontent, and every tab's content factory returns
     * that same view, so both tabs draw into one container.
     */
    public static int tabHostId = android.R.id.tabhost;
    public static int main_tab = android.R.id.tabcontent;


    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {


        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }


    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry a Serializable CategoryModel under "category"; its id is
        // logged and copied into the inherited searchCat.
        category = (CategoryModel) getIntent().getExtras().getSerializable("category");

        Log.e("categoryid=====", category.id);

        searchCat=category.id;
        ivActionBtnBack.setVisibility(View.GONE);

        // The layout is inflated into the base class's relativelayout rather than set with
        // setContentView.
        View view = inflater.inflate(R.layout.activity_main, null, false);
        relativelayout.addView(view);
        tabIcons.put("Latest Video", R.drawable.tab_latest);
        tabIcons.put("Category", R.drawable.tab_cat);

        tabTitles.put("Latest Video", "Latest Video");
        tabTitles.put("Category", "Category");


        viewPager = view.findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setVisibility(View.GONE);

        // This map must exist before any tab is added, because adding the first tab selects it and
        // calls onTabChanged, which reads these lists.
        tabFragments = new HashMap<>();
        tabFragments.put("Latest Video", new ArrayList<Fragment>());
        tabFragments.put("Category", new ArrayList<Fragment>());


        tabHost = view.findViewById(tabHostId);
        // The listener is registered before the tabs are added, so selecting the first tab also
        // goes through onTabChanged and builds its root fragment.
        tabHost.setOnTabChangedListener(MainTab_Activity.this);
        // A TabHost found by id rather than hosted by a TabActivity needs setup() before addTab.
        tabHost.setup();

        spec = tabHost.newTabSpec("Latest Video");
        spec.setIndicator(createTabView(tabHost.getContext(), "Latest Video"));
        // The factory only supplies the shared container; the tab's actual content is swapped in
        // by the fragment transactions in addFragments.
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(main_tab);
            }
        });
        tabHost.addTab(spec);

        spec = tabHost.newTabSpec("Category");
        spec.setIndicator(createTabView(tabHost.getContext(), "Category"));
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(main_tab);
            }
        });
        tabHost.addTab(spec);
        // Tab 0 is already current after the first addTab, so this call does not trigger
        // onTabChanged again.
        tabHost.setCurrentTab(currentTab);

        // A tap on the tab that is already selected, when its stack holds more than one fragment,
        // resets that tab to its root. A tap on the other tab switches tabs, which runs
        // onTabChanged.
        tabHost.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabFragments.size() > 0) {
                    if (tabHost.getTabWidget().getChildAt(0).isSelected()) {
                        if (tabFragments.get("Latest Video").size() > 1) {
                            clearToRoot();
                        }
                    }
                    tabHost.getTabWidget().setCurrentTab(0);
                    tabHost.setCurrentTab(0);
                }
            }
        });
        // Same as the first tab's handler, using index 1 and the "Category" stack.
        tabHost.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabFragments.size() > 0) {
                    if (tabHost.getTabWidget().getChildAt(1).isSelected()) {
                        if (tabFragments.get("Category").size() > 1) {
                            clearToRoot();
                        }
                    }
                    tabHost.getTabWidget().setCurrentTab(1);
                    tabHost.setCurrentTab(1);
                }
            }
        });

    }

    /**
     * With isAddInTab the fragment is pushed onto the tab's stack; onTabChanged passes false when
     * it re-shows the existing top. The replace is not added to the FragmentManager back stack, so
     * tabFragments is the only navigation history. tabName must be one of the two tab tags.
     */
    public void addFragments(String tabName, Fragment fragment, boolean isAnimated, boolean isAddInTab) {
        L.e("hMapTabs size " + tabFragments.get(tabName).size());
        if (isAddInTab) {
            tabFragments.get(tabName).add(fragment);
            L.e("hMapTabs size " + tabFragments.get(tabName).size());
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (isAnimated) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        transaction.replace(main_tab, fragment);
        transaction.commit();
    }

    /**
     * Keeps only the root of the current tab and shows it with the reverse slide; for example, a
     * stack [A, B, C] becomes [A] and A is displayed.
     */
    private void clearToRoot() {
        Fragment fragment = tabFragments.get(currentTabName).get(0);
        tabFragments.get(currentTabName).clear();
        tabFragments.get(currentTabName).add(fragment);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(main_tab, fragment);
        transaction.commit();
    }

    /**
     * Reads the second-to-last fragment before removing the last, so it needs at least two
     * entries, which onBackPressed checks. For example, [A, B, C] becomes [A, B] and B is
     * displayed.
     */
    public void removeFragment() {
        Fragment fragment = tabFragments.get(currentTabName).get(tabFragments.get(currentTabName).size() - 2);
        tabFragments.get(currentTabName).remove(tabFragments.get(currentTabName).size() - 1);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(main_tab, fragment);
        transaction.commit();
    }

    /**
     * Both recognised tab names get the same styling: centred title text and a text colour taken
     * from a selector, so the colour follows the tab's selected state. If the selector fails to
     * parse, the exception is swallowed and the default colour stays. Any other text returns the
     * inflated view unstyled.
     */
    public View createTabView(final Context context, final String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.tabs_bakgrnd, null);
        ImageView tabImage = view.findViewById(R.id.imgTab);
        TextView tabTitle = view.findViewById(R.id.tvTabTitle);
        setFont(tabTitle);
        tabImage.setVisibility(View.GONE);
        if (text.equals("Latest Video")) {
            tabImage.setBackgroundResource(tabIcons.get(text));
            try {
                final ColorStateList colorStateList = ColorStateList.createFromXml(getResources(), getResources().getXml(R.drawable.tab_text_selector));
                tabTitle.setTextColor(colorStateList);
            } catch (Exception e) {
            }
            tabTitle.setGravity(Gravity.CENTER);
            tabTitle.setText(tabTitles.get(text));

            tabTitle.setBackgroundResource(R.drawable.tab_tran_selector);
        } else if (text.equals("Category")) {
            tabImage.setBackgroundResource(tabIcons.get(text));
            try {
                final ColorStateList colorStateList = ColorStateList.createFromXml(getResources(), getResources().getXml(R.drawable.tab_text_selector));
                tabTitle.setTextColor(colorStateList);
            } catch (Exception e) {
            }
            tabTitle.setGravity(Gravity.CENTER);
            tabTitle.setText(tabTitles.get(text));

            tabTitle.setBackgroundResource(R.drawable.tab_tran_selector);
        }

        return view;
    }

    /**
     * On the first visit to "Category" the list is empty, so a VideoCategory_Fragment is created
     * and pushed, giving size 1. On later visits the top fragment is re-shown without being pushed
     * again.
     */
    @Override
    public void onTabChanged(String tabName) {
        L.e("tabName::" + tabName);
        currentTabName = tabName;
        if (tabFragments.get(tabName).size() != 0) {
            addFragments(tabName, tabFragments.get(tabName).get(tabFragments.get(tabName).size() - 1), false, false);
        } else {
            if (tabName.equals("Latest Video")) {
                latestFragment = VideoLatest_Fragment.getInstance(category);
                addFragments(tabName, latestFragment, false, true);
            } else if (tabName.equals("Category")) {
                categoryFragment = VideoCategory_Fragment.getInstance(category);
                addFragments(tabName, categoryFragment, false, true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Page changes are forwarded to the TabHost so that it stays the single source of the selected
     * tab.
     */
    @Override
    public void onPageSelected(int position) {
        tabHost.setCurrentTab(position);

    }

    /**
     * Reports one page per tab title (two), but creates no page views: instantiateItem hands back
     * the container, and isViewFromObject compares views by identity.
     */
    class TabPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return container;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }

    /**
     * super.onBackPressed is never called, so this activity closes only through the exit dialog's
     * buttons.
     */
    @Override
    public void onBackPressed() {
        L.e("currentSelectedTab ::: " + tabFragments.get(currentTabName).size());
        // A size of one or less means the current tab is at its root; larger stacks are popped by
        // removeFragment instead.
        if (tabFragments.get(currentTabName).size() <= 1) {


            // Positions in this array must stay aligned with the switch cases below: indexes 0 to
            // 7 open store pages and 8 is "Exit".
            final String[] menuItems = {"Ixmevo Ke Videos", "Desi Girl Video Khazana", "Sapna Dancer", "Video Status", "Simple Likers", "BitCoen Live", "Grow Hair", "Punjabi Video","Exit"};

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);

            alertDialog.setItems(menuItems, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Each value passed to openMarketApp becomes the id query of a market URI, so
                    // the trailing "&hl=en" ends up as an extra query parameter.
                    switch (which) {
                        case 0:

                            openMarketApp("com.chudaikevideo.chudaiki.videos&hl=en");

                            break;

                        case 1:

                            openMarketApp("com.desi.indiangirls.girlvideos&hl=en");

                            break;

                        case 2:

                            openMarketApp("com.sapna.choudhary.haryanvi.dance.videos.song.sapnadancer.newvideos.latestdance&hl=en");

                            break;

                        case 3:

                            openMarketApp("com.video.status.video.status.video.status.video.status.video.status.videostatus&hl=en");

                            break;

                        case 4:

                            openMarketApp("com.machineliker.followermachine.viewermachine&hl=en");

                            break;

                        case 5:

                            openMarketApp("com.bitcoin.live.rate.zebpay.india.wallet.free.bitcoinliveratepricefreewallet&hl=en");

                            break;

                        case 6:

                            openMarketApp("com.glow.hair.glowhair.beauty.salon&hl=en");

                            break;
                        case 7:

                            openMarketApp("com.punjabi.video.song.latest.old.punjabivideo.songs&hl=en");

                            break;

                        case 8:

                            // The exit prompt finishes the activity on either button; "Yes" first
                            // opens this app's own store page.
                            AlertDialog.Builder builder;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder = new AlertDialog.Builder(MainTab_Activity.this);
                            } else {
                                builder = new AlertDialog.Builder(MainTab_Activity.this);
                            }

                            builder.setTitle(R.string.rate)
                                    .setMessage(R.string.feedback)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {


                                            openMarketApp(getPackageName());
                                            finish();
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            finish();


                                        }
                                    })
                                    .setIcon(R.mipmap.ic_launcher)
                                    .show();


                            break;


                    }

                }

            });
            AlertDialog alert = alertDialog.create();
            alert.show();

        } else {

            removeFragment();

        }
    }

    private void openMarketApp(String pname) {
        try {
            Intent viewIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + pname));
            startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(MainTab_Activity.this,
                    " unable to find market app", Toast.LENGTH_LONG).show();
        }

    }

}
