// Stand-in for MagicIndicator's navigator interface (JitPack only): what a MagicIndicator hands
// the pager's page events to. Only the members the stand-in calls.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
