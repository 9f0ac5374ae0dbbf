/*
 * Shows a bottom-sheet dialog that lists interest tags in a vertical list. onCreateDialog builds a
 * BottomSheetDialog styled by getTheme. setupDialog gives the dialog a content view and sets the
 * sheet's collapsed height from the screen height. onCreateView inflates the layout, finds the
 * RecyclerView through init, fills interestList with 35 resource strings each prefixed by "#", and
 * hands that list to InterestAdapter.
 */
package livechat.videochat.dream_girl.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import livechat.videochat.dream_girl.Adapters.InterestAdapter;
import livechat.videochat.dream_girl.R;

public class BottomSheetInterest extends BottomSheetDialogFragment {
    RecyclerView rvInterest;
    /**
     * Filled in onCreateView in the order written there, which is the order the rows appear;
     * InterestAdapter receives this same list object.
     */
    ArrayList<String> interestList = new ArrayList<>();
    InterestAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Root view from onCreateView; init looks up child views in it, so it must be assigned before
     * init runs.
     */
    View view;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), getTheme());
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_interest, null);
        contentView.getContext();
        dialog.setContentView(contentView);
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // setContentView puts contentView inside the sheet's container, and that container's
        // CoordinatorLayout params carry the BottomSheetBehavior; reading the parent before
        // setContentView would find no such container.
        BottomSheetBehavior mBehavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        // Peek height is 44% of the screen height, truncated to int: a 2340 px screen gives
        // 1029.6, stored as 1029.
        mBehavior.setPeekHeight((int) (0.44 * height));
    }

    public BottomSheetInterest() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching (false), because the fragment attaches the returned view to
        // the container itself.
        view = inflater.inflate(R.layout.fragment_bottom_interest, container, false);
        // Must come after view is assigned, since init reads that field.
        init();
        layoutManager = new LinearLayoutManager(getContext());
        rvInterest.setLayoutManager(layoutManager);
        // Declares that the list's own size does not depend on its content, so item changes need
        // not trigger a relayout of the RecyclerView itself.
        rvInterest.setHasFixedSize(true);
        // getResources needs the fragment attached to a context; it is attached while onCreateView
        // runs.
        interestList.add("#" + getResources().getString(R.string.watching_movies));
        interestList.add("#" + getResources().getString(R.string.weekend_trips));
        interestList.add("#" + getResources().getString(R.string.long_drive));
        interestList.add("#" + getResources().getString(R.string.chatting));
        interestList.add("#" + getResources().getString(R.string.casual_talk));
        interestList.add("#" + getResources().getString(R.string.foodie));
        interestList.add("#" + getResources().getString(R.string.listening_to_music));
        interestList.add("#" + getResources().getString(R.string.driving));
        interestList.add("#" + getResources().getString(R.string.meeting_people));
        interestList.add("#" + getResources().getString(R.string.friendship));
        interestList.add("#" + getResources().getString(R.string.cooking));
        interestList.add("#" + getResources().getString(R.string.shopping));
        interestList.add("#" + getResources().getString(R.string.sport));
        interestList.add("#" + getResources().getString(R.string.traveling));
        interestList.add("#" + getResources().getString(R.string.walks_on_the_beach));
        interestList.add("#" + getResources().getString(R.string.tv_watch));
        interestList.add("#" + getResources().getString(R.string.drinking_beer));
        interestList.add("#" + getResources().getString(R.string.boozing));
        interestList.add("#" + getResources().getString(R.string.dancing));
        interestList.add("#" + getResources().getString(R.string.coffee_with_friends));
        interestList.add("#" + getResources().getString(R.string.fitness));
        interestList.add("#" + getResources().getString(R.string.bike_riding));
        interestList.add("#" + getResources().getString(R.string.trekking));
        interestList.add("#" + getResources().getString(R.string.singing));
        interestList.add("#" + getResources().getString(R.string.beach));
        interestList.add("#" + getResources().getString(R.string.barceques_with_friends));
        interestList.add("#" + getResources().getString(R.string.night_life));
        interestList.add("#" + getResources().getString(R.string.guitar));
        interestList.add("#" + getResources().getString(R.string.photography));
        interestList.add("#" + getResources().getString(R.string.being_happy));
        interestList.add("#" + getResources().getString(R.string.reading));
        interestList.add("#" + getResources().getString(R.string.painting));
        interestList.add("#" + getResources().getString(R.string.gym));
        interestList.add("#" + getResources().getString(R.string.scuba_diving));
        interestList.add("#" + getResources().getString(R.string.adventures));
        // The adapter is built only after all 35 entries are added, so no change notification is
        // needed.
        adapter = new InterestAdapter(getContext(), interestList);
        rvInterest.setAdapter(adapter);
        return view;
    }

    public void init() {
        // findViewById returns null if the inflated layout has no view with this id.
        rvInterest = view.findViewById(R.id.rvInterest);
    }

    @Override
    public int getTheme() {
        // onCreateDialog reads this through getTheme(), so this style is applied to the dialog.
        return R.style.AppBottomSheetDialogTheme;
    }
}
