/*
 * Shows one of four tab fragments in a single container and switches between them with hide and
 * show, so each fragment keeps its state after its first visit. onCreate checks the home tab and
 * then calls onCheckedChanged itself, because the listener is attached only after that check and
 * would not fire for it. onCheckedChanged turns the checked radio id into an index that is shared
 * by TAB_IDS and fragments, and currentTab records which fragment is visible. While UserDao has no
 * current user, the messages tab at index 2 is refused: the login screen is started and the radio
 * group goes back to the previous tab.
 */
package com.solvifen.tax;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.solvifen.tax.activity.LoginActivity;
import com.solvifen.tax.base.BaseActivity2;
import com.solvifen.tax.db.UserDao;
import com.solvifen.tax.news.HomeFragment;
import com.solvifen.tax.news.MessageFragment;
import com.solvifen.tax.news.MineFragment;
import com.solvifen.tax.news.NewsFragment;

/**
 * 主界面: four tabs, each fragment added the first time its tab is shown and hidden when another
 * tab is picked. The messages tab needs an account and opens login instead when there is none.
 */
public class MainActivity extends BaseActivity2 implements RadioGroup.OnCheckedChangeListener {
    /**
     * Order matters: a position in this array is the tab index used by fragments and by the
     * creation choice below, so home is 0, news 1, message 2 and mine 3.
     */
    private static final int[] TAB_IDS = {R.id.rb_tab_home, R.id.rb_tab_news,
            R.id.rb_tab_message, R.id.rb_tab_mine};
    /**
     * Filled lazily on first selection; a null slot means that tab has never been shown.
     */
    private final Fragment[] fragments = new Fragment[4];
    /**
     * Stays -1 until the first tab is shown, so the first transaction has nothing to hide.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.rg_main_tabs);
        tabGroup.check(R.id.rb_tab_home);
        tabGroup.setOnCheckedChangeListener(this);
        onCheckedChanged(tabGroup, R.id.rb_tab_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int tab = 0;
        // Assumes checkedId is one of TAB_IDS; any other id runs past the end of the array and
        // throws ArrayIndexOutOfBoundsException.
        while (TAB_IDS[tab] != checkedId) {
            tab++;
        }
        // Picking the tab that is already shown ends here without a transaction, and so does the
        // callback fired by the group.check call below.
        if (tab == currentTab) {
            return;
        }
        if (tab == 2 && UserDao.getCurrentUser() == null) {
            // Same as the fragments' entries that need an account: login with request code 100.
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, 100);
            // Puts the radio selection back on the visible tab. currentTab is at least 0 here
            // because onCreate always shows home first.
            group.check(TAB_IDS[currentTab]);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
        }
        // Example: the first pick of mine (3) adds a new MineFragment, and going back to home
        // hides it and shows the existing HomeFragment.
        if (fragments[tab] == null) {
            fragments[tab] = tab == 0 ? new HomeFragment() : tab == 1 ? new NewsFragment()
                    : tab == 2 ? new MessageFragment() : new MineFragment();
            transaction.add(R.id.fl_main_content, fragments[tab]);
        } else {
            transaction.show(fragments[tab]);
        }
        transaction.commit();
        // Updated only after commit, so the next hide always targets the fragment that is actually
        // visible.
        currentTab = tab;
    }
}
