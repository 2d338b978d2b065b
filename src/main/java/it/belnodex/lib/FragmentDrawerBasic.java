/*
 * Base fragment for a navigation drawer. setUp ties it to a DrawerLayout, turns the support action
 * bar's home button into the drawer toggle, and hides every options-menu item while the drawer is
 * open. onCreateOptionsMenu stores the menu that the drawer callbacks later walk. setUp creates
 * the toggle that configuration changes and item selections are forwarded to, so setUp must run
 * before either reaches this fragment.
 */
package it.belnodex.lib;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import it.belnodex.puntibasket.R;

public class FragmentDrawerBasic extends Fragment {
	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle actionBarDrawerToggle;
	private Menu menu;
	private View fragmentView;
	protected ActionBar actionBar;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this, onCreateOptionsMenu is never called, so the menu that the drawer callbacks
		// walk is never stored.
		setHasOptionsMenu(true);
	}

	public boolean isDrawerOpen() {
		// Before setUp, drawerLayout is null, so this returns false instead of querying a layout.
		return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentView);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Lets the toggle refresh its indicator after rotation or another configuration change.
		actionBarDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		this.menu = menu;
		actionBar = ((ActionBarActivity)getActivity()).getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the home-button press to open or close the drawer, so only the other
		// items fall through to super.
		return actionBarDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	public void setUp(DrawerLayout drawerLayout) {
		// Finds the drawer view by this fragment's own container id, so the fragment must be
		// placed under an id in the activity layout. isDrawerOpen and closeDrawer pass this view
		// to the DrawerLayout.
		fragmentView = getActivity().findViewById(getId());
		this.drawerLayout = drawerLayout;
		this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		
		// onCreateOptionsMenu may already have fetched the action bar; it is fetched here only if
		// setUp runs first.
		if (actionBar == null)
			actionBar = ((ActionBarActivity)getActivity()).getSupportActionBar();
		
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_grey_400_24dp);
		actionBar.setHomeButtonEnabled(true);

		actionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout, R.drawable.ic_menu_grey_400_24dp, R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				// Drawer events can still arrive after the fragment is detached, when
				// getActivity() would be null.
				if (!isAdded()) {
					return;
				}
				
				for (int index = 0; index < menu.size(); index++) {
                    menu.getItem(index).setVisible(true);
                }
				((ActionBarActivity)getActivity()).invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				if (!isAdded()) {
					return;
				}
				
				for (int index = 0; index < menu.size(); index++) {
                    menu.getItem(index).setVisible(false);
                }
			}
		};

		// syncState is posted so that it runs after the DrawerLayout has restored its open or
		// closed state.
		this.drawerLayout.post(new Runnable() {
			@Override
			public void run() {
				actionBarDrawerToggle.syncState();
			}
		});

		this.drawerLayout.setDrawerListener(actionBarDrawerToggle);
	}

	private void showGlobalContextActionBar() {
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(R.string.__AppName);
	}
	
	public void closeDrawer() {
		if (drawerLayout != null)
			drawerLayout.closeDrawer(fragmentView);
	}
}
