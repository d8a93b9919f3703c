package allcodes.ammy.com.allcodes;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Supplies one fragment per tab: 0 for C, 1 for C++, 2 for Java, 3 for Python.
 */
public class FragmentAdapterClass extends FragmentStatePagerAdapter {
    int TabCount;
    /**
     * TabCount must not exceed 4, because positions above 3 get null.
     */
    public FragmentAdapterClass(FragmentManager fm,int TabCount) {
        super(fm);
        this.TabCount=TabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                C c = new C();
                return c;
            case 1:
                Cplusplus cplusplus = new Cplusplus();
                return cplusplus;
            case 2:
                Java java = new Java();
                return java;
            case 3:
                Python python = new Python();
                return python;
        }
        return null;
    }

    @Override
    public int getCount() {
        return TabCount;
    }
}
