package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rendania.kittendex.R;

public class StatsFragment extends Fragment {

   public StatsPagerAdapter pagerAdapter;


   @Override
   public final View onCreateView(LayoutInflater i, ViewGroup p, Bundle savedInstanceState) {
      return i.inflate(R.layout.fragment_stats, p, false);
   }

   @Override
   public final void onViewCreated(View rootView, Bundle savedInstanceState) {
      ViewPager2 pager = rootView.findViewById(R.id.statsViewPager);
      TabLayout tabLayout = rootView.findViewById(R.id.statsTabLayout);

      // Set up the pager with our adapter and config
      pagerAdapter = new StatsPagerAdapter(this);
      pager.setAdapter(pagerAdapter);
      pager.setUserInputEnabled(true);

      // Link the page tabs to the pager
      new TabLayoutMediator(tabLayout, pager, new TabConfigurer(7)).attach();

      // Load the stats only while the fragment is attached
      if (getActivity() == null) return;
      AppContainer.from(requireContext()).api().getStats().enqueue(new CallbackTask(6, requireContext(), this));
   }
}
