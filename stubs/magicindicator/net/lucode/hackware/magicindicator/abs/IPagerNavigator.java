// Stand-in for MagicIndicator (not served for this build): only the members this project calls.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: it is told of page changes and draws them. */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void notifyDataSetChanged();
}
