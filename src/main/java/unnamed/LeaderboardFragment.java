/*
 * Shows the leaderboard page. The view is inflated in onCreateView, then onViewCreated finds the
 * rank, count and list views, attaches an adapter over entries and starts the first load. Every
 * load, first or pulled, is one enqueued request whose reply callback receives this fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rendania.kittendex.LeaderboardAdapter;
import com.rendania.kittendex.R;
import com.rendania.kittendex.RequestCallback2;

import java.util.ArrayList;

/**
 * Stats → Leaderboard page: your rank and cat count above the ranked list. Loads GET leaderboard
 * when shown and on pull to refresh; RequestCallback2 kind 4 fills it.
 */
public final class LeaderboardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The adapter is built over this list object, so it is the one list both of them read; being
     * final, it is never replaced.
     */
    public final ArrayList entries = new ArrayList();
    public LeaderboardAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView listView;
    public View emptyView;
    public TextView rankView;
    public TextView catCountView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_leaderboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.leaderboardSwipeRefresh);
        listView = view.findViewById(R.id.leaderboardRecycler);
        emptyView = view.findViewById(R.id.leaderboardEmpty);
        rankView = view.findViewById(R.id.leaderboardYourRank);
        catCountView = view.findViewById(R.id.leaderboardYourCount);
        adapter = new LeaderboardAdapter(entries);
        listView.setLayoutManager(new LinearLayoutManager(requireContext()));
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // Set by hand, since calling onRefresh directly shows no spinner, unlike a swipe.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Each call enqueues a new request, so a second swipe before the reply sends a second one;
        // requireContext throws if the fragment is no longer attached.
        AppContainer.from(requireContext()).api().getLeaderboard().enqueue(new RequestCallback2(4, requireContext(), this));
    }
}
