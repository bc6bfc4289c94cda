/*
 * Shows the community feed and keeps it fresh. Creating the view wires the list to an adapter,
 * starts the first load and queues the first shuffle on the main handler. Pull to refresh repeats
 * the same load, pause and resume only flip a flag, and destroying the view drops the queued
 * shuffle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rendania.kittendex.FeedCatAdapter;
import com.rendania.kittendex.R;

import java.util.ArrayList;

/**
 * The community feed (fragment_feed) inside FeedActivity: GET feed (CallbackTask 5) on start and
 * on pull to refresh; while the screen is showing, the rows are reshuffled every 30 s
 * (TaskRunner 12).
 */
public final class FeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Handed to the adapter when the view is created, so the adapter and this fragment share one
     * list object; being final, that reference never changes.
     */
    public final ArrayList feedItems = new ArrayList();
    public FeedCatAdapter feedAdapter;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView feedList;
    public View emptyView;
    public TextView countText;
    /**
     * Set in onPause and cleared in onResume; a pause does not take shuffleTask off the handler,
     * only onDestroyView does.
     */
    public boolean shufflePaused;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TaskRunner shuffleTask = new TaskRunner(this, 12);

    public FeedFragment() {
        super(R.layout.fragment_feed);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh = view.findViewById(R.id.feedSwipeRefresh);
        feedList = view.findViewById(R.id.feedList);
        emptyView = view.findViewById(R.id.feedEmpty);
        countText = view.findViewById(R.id.feedCount);
        feedAdapter = new FeedCatAdapter(this, feedItems);
        feedList.setLayoutManager(new LinearLayoutManager(requireContext()));
        feedList.setAdapter(feedAdapter);
        swipeRefresh.setOnRefreshListener(this);
        // Turned on by hand because calling onRefresh directly, unlike a swipe, does not show the
        // spinner.
        swipeRefresh.setRefreshing(true);
        onRefresh();
        // The first shuffle runs 30000 ms, that is 30 s, after the view exists.
        handler.postDelayed(shuffleTask, 30000L);
    }

    @Override
    public void onRefresh() {
        AppContainer.from(requireContext()).api().getFeed()
                .enqueue(new CallbackTask(5, requireContext(), this));
    }

    @Override
    public void onResume() {
        super.onResume();
        shufflePaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        shufflePaused = true;
    }

    @Override
    public void onDestroyView() {
        // Removed before the views go, so a queued shuffle cannot run against a destroyed view;
        // the next onViewCreated posts a fresh one.
        handler.removeCallbacks(shuffleTask);
        super.onDestroyView();
    }
}
