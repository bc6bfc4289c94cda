package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

// Type 0 holds a pooled Bitmap; type 1 wraps another resource as a BitmapDrawable.
public final class BitmapResource implements jd1, zi0 {
	public final int type;
	public final Object payload, pool;

	    public BitmapResource(tg pool, Bitmap bitmap) {
		    this.type = 0;
		    wb0.d(bitmap, "Bitmap must not be null");
		    this.payload = bitmap;
		wb0.d(pool, "BitmapPool must not be null");
		this.pool = pool;
	}
	public BitmapResource(Resources resources, jd1 pool) {
		this.type = 1;
		wb0.d(resources, "Argument must not be null");
		this.payload = resources;
		wb0.d(pool, "Argument must not be null");
		this.pool = pool;
	}
	public static BitmapResource create(tg pool, Bitmap bitmap) {
		return bitmap == null ? null : new BitmapResource(pool, bitmap);
	}
	@Override
	public final void a() {
		switch (this.type) {
			case 0:
				((Bitmap)this.payload).prepareToDraw();
				break;
			default:
				jd1 resource = (jd1)this.pool;
				if (resource instanceof zi0) {
					((zi0)resource).a();
				}
				break;
		}
	}
	@Override
	public final int c() {
		switch (this.type) {
			case 0:
				return BitmapSizes.g((Bitmap)this.payload);
			default:
				return ((jd1)this.pool).c();
		}
	}
	@Override
	public final Class d() {
		switch (this.type) {
			case 0:
				return Bitmap.class;
			default:
				return BitmapDrawable.class;
		}
	}
	@Override
	public final void e() {
		switch (this.type) {
			case 0:
				((tg)this.pool).c((Bitmap)this.payload);
				break;
			default:
				((jd1)this.pool).e();
				break;
		}
	}
	@Override
	public final Object get() {
		switch (this.type) {
			case 0:
				return (Bitmap)this.payload;
			default:
				return new BitmapDrawable((Resources)this.payload, (Bitmap)((jd1)this.pool).get());
		}
	}
}
