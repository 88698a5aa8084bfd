/* Stand-in for skin-support's SkinCompatSupportable (not served by Maven Central): a view that re-reads
 * its colours when the skin changes. */
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
