/*
 * Adapts images to Glide's Resource and Initializable contracts in one of two modes chosen by
 * constructor. Type 0 owns a Bitmap and the BitmapPool it returns to; type 1 holds Resources and
 * wraps another Resource of a Bitmap. Each interface method switches on type: in type 1, size,
 * initialization and recycling delegate to the wrapped resource, and get builds a fresh
 * BitmapDrawable on every call.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

// Type 0 holds a pooled Bitmap; type 1 wraps another resource as a BitmapDrawable.
public final class BitmapResource implements Resource, Initializable {
	public final int type;
	/**
	 * Meaning depends on type: type 0 keeps the Bitmap in payload and the BitmapPool in pool, type
	 * 1 keeps Resources in payload and the wrapped Resource in pool, so every cast below must
	 * match the type.
	 */
	public final Object payload, pool;

	    public BitmapResource(BitmapPool pool, Bitmap bitmap) {
		    this.type = 0;
		    Preconditions.checkNotNull(bitmap, "Bitmap must not be null");
		    this.payload = bitmap;
		Preconditions.checkNotNull(pool, "BitmapPool must not be null");
		this.pool = pool;
	}
	public BitmapResource(Resources resources, Resource pool) {
		this.type = 1;
		Preconditions.checkNotNull(resources, "Argument must not be null");
		this.payload = resources;
		Preconditions.checkNotNull(pool, "Argument must not be null");
		this.pool = pool;
	}
	public static BitmapResource create(BitmapPool pool, Bitmap bitmap) {
		// A null bitmap yields null instead of an exception; a null pool still fails the
		// constructor's check.
		return bitmap == null ? null : new BitmapResource(pool, bitmap);
	}
	@Override
	public final void initialize() {
		switch (this.type) {
			case 0:
				((Bitmap)this.payload).prepareToDraw();
				break;
			default:
				Resource resource = (Resource)this.pool;
				if (resource instanceof Initializable) {
					((Initializable)resource).initialize();
				}
				break;
		}
	}
	@Override
	public final int getSize() {
		switch (this.type) {
			case 0:
				return Util.getBitmapByteSize((Bitmap)this.payload);
			default:
				return ((Resource)this.pool).getSize();
		}
	}
	@Override
	public final Class getResourceClass() {
		switch (this.type) {
			case 0:
				return Bitmap.class;
			default:
				return BitmapDrawable.class;
		}
	}
	@Override
	public final void recycle() {
		switch (this.type) {
			case 0:
				((BitmapPool)this.pool).put((Bitmap)this.payload);
				break;
			default:
				((Resource)this.pool).recycle();
				break;
		}
	}
	@Override
	public final Object get() {
		switch (this.type) {
			case 0:
				return (Bitmap)this.payload;
			default:
				return new BitmapDrawable((Resources)this.payload, (Bitmap)((Resource)this.pool).get());
		}
	}
}
