package unnamed;

import com.rendania.kittendex.Cat;

/** What the Dex list adapter calls when a row or a row's photo is tapped. */
public interface CatClickCallback {
    void onCatClicked(Cat cat);
}
