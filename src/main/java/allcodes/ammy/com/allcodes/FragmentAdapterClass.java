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
                return new C();
            case 1:
                return new Cplusplus();
            case 2:
                return new Java();
            case 3:
                return new Python();
        }
        return null;
    }

    @Override
    public int getCount() {
        return TabCount;
    }
}
