package com.weldaza.fma.views.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.FragmentKt;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weldaza.fma.exception.AppException;
import com.weldaza.fma.navigation.ToolbarExtensionsKt;
import com.weldaza.fma.network.requests.promos.PromosRequest;
import com.weldaza.fma.model.Promo;
import com.weldaza.fma.model.PromosGroup;
import com.weldaza.mpowerfitnessstudio.R;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.util.List;

/**
 * This is the pager promos list screen that enables sliding functionality between promos
 * by swiping between the promos details screens
 */
public class PromosPagerFragment extends BaseFragment {

	private ViewPager pager;
	private PromosRequest promosRequest;
	private PromosGroup promosGroup;

	/**
	 * This method shows the promos list by creating a new adapter and setting it
	 * to the view pager
	 *
	 * @param promoList List of promos that needs to be set to the adapter
	 */
	protected void showPromos(List<Promo> promoList) {

		FragmentActivity activity = getActivity();
		if (activity != null) {
			// Pages are nested fragments, so the child fragment manager owns them. A new adapter
			// replaces any earlier one on every response.
			pager.setAdapter(new PromosPagerAdapter(getChildFragmentManager(), promoList));
			// Starts each fresh list at the first promo; invalidating the menu then re-evaluates
			// prev/next enablement for that position.
			pager.setCurrentItem(0);
			activity.invalidateOptionsMenu();
		}
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);
		PagerAdapter adapter = pager.getAdapter();
		MenuItem prevItem = menu.add(Menu.NONE, R.id.action_prev, Menu.NONE, R.string.empty_message);
		MenuItem nextItem = menu.add(Menu.NONE, R.id.action_next, Menu.NONE, R.string.empty_message);
		prevItem.setIcon(new IconDrawable(getActivity(), FontAwesomeIcons.fa_caret_left)
				.colorRes(R.color.navigationBarText)
				.actionBarSize());
		nextItem.setIcon(new IconDrawable(getActivity(), FontAwesomeIcons.fa_caret_right)
				.colorRes(R.color.navigationBarText)
				.actionBarSize());
		// Until the first response there is no adapter, so "last" is false and next stays enabled.
		boolean last = (adapter != null && pager.getCurrentItem() == adapter.getCount() - 1);
		boolean first = (pager.getCurrentItem() == 0);
		prevItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		nextItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		prevItem.setEnabled(!first);
		nextItem.setEnabled(!last);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_promos_pager, container, false);
		pager = view.findViewById(R.id.pager);
		// Reverse drawing order draws the left page over the right one, which the depth effect
		// needs because the right page sits behind the current one.
		pager.setPageTransformer(true, new DepthPageTransformer());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				FragmentActivity activity = getActivity();
				if (activity != null) {
					activity.invalidateOptionsMenu();
				}
			}
		});
		final Bundle arguments = getArguments();
		if (arguments != null) {
			promosGroup = PromosArgs.fromBundle(arguments).getPromosGroup();
		}
		// A saved group takes precedence over the one passed in arguments.
		if (savedInstanceState != null && savedInstanceState.containsKey("PromosFragment.SAVED_PROMOS_GROUP")) {
			promosGroup = (PromosGroup) savedInstanceState.getSerializable("PromosFragment.SAVED_PROMOS_GROUP");
		}
		setHasOptionsMenu(true);
		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_prev:
				// Out-of-range indexes are clamped by ViewPager; the menu also disables prev on
				// the first page.
				pager.setCurrentItem(pager.getCurrentItem() - 1);
				return true;
			case R.id.action_next:
				// Disabled on the last page by onCreateOptionsMenu; ViewPager clamps past the end
				// anyway.
				pager.setCurrentItem(pager.getCurrentItem() + 1);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {

		super.onPause();
		// A request still in flight is cancelled so its callback never runs while paused. onResume
		// issues a new one.
		if (promosRequest != null) {
			promosRequest.cancel();
		}
	}

	@Override
	public void onResume() {

		super.onResume();
		String gymId = getFMAApplication().getLocationInfo().getGymId();
		if (promosGroup != null) {
			// Both callbacks clear the field so onPause does not cancel an already finished
			// request.
			promosRequest = new PromosRequest(gymId, promosGroup.getId(), response -> {
				promosRequest = null;
				showPromos(response);
			}, error -> {
				promosRequest = null;
				getDialogHelper().showGenericError();
			});
			promosRequest.execute();
		} else {
			// Without a group there is nothing to fetch; dismissing the error pops this screen.
			AppException e = new AppException(getString(R.string.server_data_error));
			getDialogHelper().showErrorDialog(e, (dialog, which) ->
					FragmentKt.findNavController(PromosPagerFragment.this).popBackStack());
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		outState.putSerializable("PromosFragment.SAVED_PROMOS_GROUP", promosGroup);
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final Toolbar toolbar = view.findViewById(R.id.appToolbar);
		((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
		ToolbarExtensionsKt.setupWithNavControllerTopDestinations(toolbar, Navigation.findNavController(view));
		if (promosGroup != null) {
			toolbar.setTitle(promosGroup.getName());
		}

	}

	/**
	 * This class represents the promos pager adapter
	 */
	private static class PromosPagerAdapter extends FragmentStatePagerAdapter {

		private List<Promo> promos;

		public PromosPagerAdapter(FragmentManager fm, List<Promo> promos) {

			// Only the visible page reaches RESUMED; neighbouring pages are capped at STARTED.
			super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
			this.promos = promos;
		}

		@Override
		public int getCount() {

			return promos.size();
		}

		@Override
		public Fragment getItem(int position) {

			return PromoDetailFragment.newInstance(promos.get(position));
		}

		/**
		 * Returning null means page fragments are never restored from saved state; they are
		 * rebuilt from the promo list through getItem.
		 */
		@Override
		public Parcelable saveState() {

			return null;
		}
	}

	/**
	 * Class that is responsible to transform the view at a given position during a scroll
	 * It zooms out the viewing page and reduces it to the scale of 0.75 and reduces the alpha of the last page
	 */
	public static class DepthPageTransformer implements ViewPager.PageTransformer {

		@Override
		public void transformPage(View page, float position) {

			int pageWidth = page.getWidth();
			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				page.setAlpha(0);
			} else if (position <= 0) { // [-1,0]
				// Use the default slide transition when moving to the left page
				page.setAlpha(1);
				page.setTranslationX(0);
				page.setScaleX(1);
				page.setScaleY(1);
			} else if (position <= 1) { // (0,1]
				// Fade the page out.
				page.setAlpha(1 - position);
				// Counteract the default slide transition
				page.setTranslationX(pageWidth * -position);
				// Scale the page down (between 0.75 and 1)
				float scaleFactor = 0.75f + (1 - Math.abs(position)) * 0.25f;
				// Example: at position 0.5 the page has alpha 0.5, is shifted left by half its
				// width so it stays in place, and is scaled to 0.75 + 0.5 * 0.25 = 0.875.
				page.setScaleX(scaleFactor);
				page.setScaleY(scaleFactor);
			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				page.setAlpha(0);
			}
		}
	}
}
