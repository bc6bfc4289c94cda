/*
 * Feeds the onboarding pager: each page inflates item_onboarding_slide and fills its emoji, title
 * and body from the OnboardingSlide at that position in the activity's slides list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendania.kittendex.OnboardingActivity;
import com.rendania.kittendex.R;

/** The onboarding pager's pages, one per entry of the activity's slides. */
public final class SlidePagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final OnboardingActivity activity;

    public SlidePagerAdapter(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View page = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onboarding_slide, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the page.
        return new RecyclerView.ViewHolder(page) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Slides are read at bind time, so the pager shows whatever the activity's list holds when
        // a page binds.
        OnboardingSlide slide = activity.slides.get(position);
        ((TextView) holder.itemView.findViewById(R.id.slideEmoji)).setText(slide.emoji);
        ((TextView) holder.itemView.findViewById(R.id.slideTitle)).setText(slide.title);
        ((TextView) holder.itemView.findViewById(R.id.slideBody)).setText(slide.body);
    }

    @Override
    public int getItemCount() {
        return activity.slides.size();
    }
}
