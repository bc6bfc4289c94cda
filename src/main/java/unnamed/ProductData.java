/*
 * Value holder for a product id; its equality, hash and text form depend only on that id.
 */
package unnamed;

public final class ProductData {
    public final Integer productId;

    public ProductData(Integer productId) {
        this.productId = productId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProductData)) {
            return false;
        }
        return this.productId.equals(((ProductData) obj).productId);
    }

    @Override
    public final int hashCode() {
        // The hash is the id's hash XOR 1000003, so instances with equal productId values hash
        // alike.
        return this.productId.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        // Prints as ProductData{productId=7} for id 7.
        return "ProductData{productId=" + String.valueOf(this.productId) + "}";
    }
}
