/*
 * Holds a fixed public set of 111 news-site origin strings. Each one is an https URL with a www
 * host and no path or trailing slash. The set is filled once, when the class is first loaded, and
 * lookups match whole strings exactly.
 */
package app.tabs;

import java.util.HashSet;
import java.util.Set;

public final class NewsSites {

    /**
     * Built as an anonymous HashSet subclass whose instance initializer calls add for each entry;
     * in this static context it captures no outer instance. Iteration follows HashSet's hashing,
     * not the order written here, and adding a string already present leaves the set unchanged.
     */
    public static final Set<String> newsSiteUrls = new HashSet<String>() {
        {
            add("https://www.newspaper1.example");
            add("https://www.newspaper2.example");
            add("https://www.newspaper3.example");
            add("https://www.newspaper4.example");

            // The blank lines grouping entries in fours are layout only; the set keeps no
            // grouping, and all entries are equal members.
            add("https://www.newspaper5.example");
            add("https://www.newspaper6.example");
            add("https://www.newspaper7.example");
            add("https://www.newspaper8.example");

            add("https://www.newspaper9.example");
            add("https://www.newspaper10.example");
            add("https://www.newspaper11.example");
            add("https://www.newspaper12.example");

            add("https://www.newspaper13.example");
            add("https://www.newspaper14.example");
            add("https://www.newspaper15.example");
            add("https://www.newspaper16.example");

            add("https://www.newspaper17.example");
            add("https://www.newspaper18.example");
            add("https://www.newspaper19.example");
            add("https://www.newspaper20.example");

            add("https://www.newspaper21.example");
            add("https://www.newspaper22.example");
            add("https://www.newspaper23.example");
            add("https://www.newspaper24.example");

            add("https://www.newspaper25.example");
            add("https://www.newspaper26.example");
            add("https://www.newspaper27.example");
            add("https://www.newspaper28.example");

            add("https://www.newspaper29.example");
            add("https://www.newspaper30.example");
            add("https://www.newspaper31.example");
            add("https://www.newspaper32.example");

            add("https://www.newspaper33.example");
            add("https://www.newspaper34.example");
            add("https://www.newspaper35.example");
            add("https://www.newspaper36.example");

            add("https://www.newspaper37.example");
            add("https://www.newspaper38.example");
            add("https://www.newspaper39.example");
            add("https://www.newspaper40.example");

            add("https://www.newspaper41.example");
            add("https://www.newspaper42.example");
            add("https://www.newspaper43.example");
            add("https://www.newspaper44.example");

            add("https://www.newspaper45.example");
            add("https://www.newspaper46.example");
            add("https://www.newspaper47.example");
            add("https://www.newspaper48.example");

            add("https://www.newspaper49.example");
            add("https://www.newspaper50.example");
            add("https://www.newspaper51.example");
            add("https://www.newspaper52.example");

            add("https://www.newspaper53.example");
            add("https://www.newspaper54.example");
            add("https://www.newspaper55.example");
            add("https://www.newspaper56.example");

            add("https://www.newspaper57.example");
            add("https://www.newspaper58.example");
            add("https://www.newspaper59.example");
            add("https://www.newspaper60.example");

            add("https://www.newspaper61.example");
            add("https://www.newspaper62.example");
            add("https://www.newspaper63.example");
            add("https://www.newspaper64.example");

            add("https://www.newspaper65.example");
            add("https://www.newspaper66.example");
            add("https://www.newspaper67.example");
            add("https://www.newspaper68.example");

            add("https://www.newspaper69.example");
            add("https://www.newspaper70.example");
            add("https://www.newspaper71.example");
            add("https://www.newspaper72.example");

            add("https://www.newspaper73.example");
            add("https://www.newspaper74.example");
            add("https://www.newspaper75.example");
            add("https://www.newspaper76.example");

            add("https://www.newspaper77.example");
            add("https://www.newspaper78.example");
            add("https://www.newspaper79.example");
            add("https://www.newspaper80.example");

            add("https://www.newspaper81.example");
            add("https://www.newspaper82.example");
            add("https://www.newspaper83.example");
            add("https://www.newspaper84.example");

            add("https://www.newspaper85.example");
            add("https://www.newspaper86.example");
            add("https://www.newspaper87.example");
            add("https://www.newspaper88.example");

            add("https://www.newspaper89.example");
            add("https://www.newspaper90.example");
            add("https://www.newspaper91.example");
            add("https://www.newspaper92.example");

            add("https://www.newspaper93.example");
            add("https://www.newspaper94.example");
            add("https://www.newspaper95.example");
            add("https://www.newspaper96.example");

            add("https://www.newspaper97.example");
            add("https://www.newspaper98.example");
            add("https://www.newspaper99.example");
            add("https://www.newspaper100.example");

            add("https://www.newspaper101.example");
            add("https://www.newspaper102.example");
            add("https://www.newspaper103.example");
            add("https://www.newspaper104.example");

            add("https://www.newspaper105.example");
            add("https://www.newspaper106.example");
            add("https://www.newspaper107.example");
            add("https://www.newspaper108.example");

            add("https://www.newspaper109.example");
            add("https://www.newspaper110.example");
            add("https://www.newspaper111.example");
        }
    };

}
