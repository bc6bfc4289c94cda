package com.rendania.kittendex;

import android.view.View;
import android.widget.AdapterView;

import unnamed.AppContainer;
import unnamed.CatDetailLoadTask;

/**
 * field 0 handles the gender spinner. Any other value handles the spay/neuter spinner.
 */
public final class CatDetailSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int field;
    public final CatDetailActivity activity;

    public CatDetailSpinnerListener(CatDetailActivity activity, int field) {
        this.field = field;
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        CatDetailActivity catDetailActivity = this.activity;
        switch (this.field) {
            case 0:
                // Spinners fire onItemSelected for a selection set in code too, on their next
                // layout, after firstLoad is cleared. The spinner's tag holds the position of the
                // value the server has (set by each load and each sent choice), so only a new
                // choice is sent; before the first load firstLoad is true and nothing is sent.
                if (catDetailActivity.firstLoad || Integer.valueOf(position).equals(adapterView.getTag())) {
                    return;
                }
                adapterView.setTag(position);
                // The spinner position indexes the key array directly, so the entries must have
                // the same order and length as the keys.
                String gender = CatDetailActivity.genderKeys[position];
                AppContainer.from(catDetailActivity).api().updateCat(catDetailActivity.catId, new CatUpdate(null, null, gender, null, null)).enqueue(new CatDetailLoadTask(catDetailActivity, catDetailActivity, 2));
                return;
            default:
                if (catDetailActivity.firstLoad || Integer.valueOf(position).equals(adapterView.getTag())) {
                    return;
                }
                adapterView.setTag(position);
                String spayNeuter = CatDetailActivity.spayNeuterKeys[position];
                AppContainer.from(catDetailActivity).api().updateCat(catDetailActivity.catId, new CatUpdate(null, null, null, spayNeuter, null)).enqueue(new CatDetailLoadTask(catDetailActivity, catDetailActivity, 3));
                // The date row is shown only for "yes". It switches as soon as the request is
                // sent, not when the response arrives.
                catDetailActivity.spayNeuterDateRow.setVisibility("yes".equals(spayNeuter) ? View.VISIBLE : View.GONE);
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
