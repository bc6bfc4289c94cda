/*
 * Map entry for a tree-based map: child and parent links for the tree, a height for balancing, and
 * next and prev links forming a circular list in key order. equals and hashCode follow the
 * Map.Entry contract by comparing key and value and XOR-ing their hashes.
 */
package unnamed;

import java.util.Map;

public final class TreeNode implements Map.Entry {
   public final Object key;
   public final boolean allowsNullValue;
   public TreeNode left;
   public TreeNode right;
   public TreeNode next;
   public TreeNode prev;
   public TreeNode parent;
   public Object value;
   public int height;


   /**
    * Splices the new node between prev and next, so both must be non-null; a new node starts as a
    * leaf with height 1.
    */
   public TreeNode(boolean allowsNullValue, TreeNode parent, Object key, TreeNode next, TreeNode prev) {
	      this.parent = parent;
	      this.key = key;
	      this.allowsNullValue = allowsNullValue;
	      this.height = 1;
	      this.next = next;
	      this.prev = prev;
	      prev.next = this;
	      next.prev = this;
	   }

   public final boolean equals(Object obj) {
      return obj instanceof Map.Entry && ((this.key != null ? this.key.equals(((Map.Entry) obj).getKey()) : ((Map.Entry) obj).getKey() == null) && (this.value != null ? this.value.equals(((Map.Entry) obj).getValue()) : ((Map.Entry) obj).getValue() == null));
   }

   public final Object getKey() {
      return key;
   }

   public final Object getValue() {
      return value;
   }

   public final int hashCode() {
      return (this.value == null ? 0 : this.value.hashCode()) ^ (this.key == null ? 0 : this.key.hashCode());
   }

   public final Object setValue(Object value) {
      // A rejected null is reported through ErrorHelper, and null is returned while the old value
      // stays in place.
      if (value == null && !allowsNullValue) {
         ErrorHelper.reportNull("value == null");
         return null;
      }
      Object object = this.value;
      this.value = value;
      return object;
   }

   public final String toString() {
      return key + "=" + value;
   }

   /**
    * Header node: its key is null and it links to itself, forming an empty circular list that the
    * other constructor can splice into.
    */
   public TreeNode(boolean allowsNullValue) {
	      this.key = null;
	      this.allowsNullValue = allowsNullValue;
	      this.prev = this;
	      this.next = this;
	   }
}
