/*
 * Wraps a media source in a MaskingSource and gives it a fresh Object as identity, so two holders
 * of the same source never share a uid. The listener list starts empty, the reference count at
 * zero and removed false. getTimeline returns whatever timeline the masking source holds at call
 * time.
 */
package unnamed;

import java.util.ArrayList;

public final class MediaSourceHolder implements SourceInfoHolder {
   public final MaskingSource mediaSource;
   public final ArrayList listeners;
   public final Object uid;
   public int referenceCount;
   public boolean removed;

   public MediaSourceHolder(MediaSourceBase mediaSource, boolean useLazyPreparation) {
      this.mediaSource = new MaskingSource(mediaSource, useLazyPreparation);
      this.listeners = new ArrayList();
      this.uid = new Object();
   }

   @Override
   public final PlaybackTimeline getTimeline() {
      return this.mediaSource.timeline;
   }

   @Override
   public final Object getUid() {
      return this.uid;
   }
}
