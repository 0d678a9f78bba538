/*
 * Input descriptor with tags and an occurrence string, which is parsed into min and max bounds
 * where a max of -1 means no upper limit. It can be built from a map's "occurrence" entry, from
 * any object's toString, or from a fom Input.
 */
package zero.assemble.flow.metadata;

import java.util.Map;

public class Input extends ElementWithTags {
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme, "
            + ", " + "(C) 5724-U69 Copyright Acme Ltd. 2008 - "
            + "All Rights reserved. " + "US Government "
            + "Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by "
            + "GSA ADP Schedule Contract " + "with Acme Ltd.";

    private static final String OCCURRENCE = "occurrence";
    private static final long serialVersionUID = 6122177773795222763L;
    private String occurrence;
    /**
     * Both stay 0 when there is no occurrence string, as with the no-argument constructor or a
     * missing key.
     */
    private int min, max;
    
    public Input() {
    }
    
    public Input(Map<String,Object> map) {
        super(map);
        // The map must be non-null here even though the super constructor accepts null.
        occurrence = (String) map.get(OCCURRENCE);
        parseOccurrence(occurrence);
    }
    
    public Input(Object occurrence) {
        this.occurrence = occurrence.toString();
        parseOccurrence(this.occurrence);
    }

    public Input(zero.assemble.flow.metadata.fom.Input in) {
        super(in);
        occurrence = in.getOccurrence();
        parseOccurrence(occurrence);
    }
    
    /**
     * Examples: "*" gives 0 and -1, "3" gives 3 and 3, "1..*" gives 1 and -1, and "2..5" gives 2
     * and 5. A non-numeric bound throws NumberFormatException, and a string with three or more
     * ".." parts leaves the bounds unchanged.
     */
    private void parseOccurrence(String occurrence) {
        if (occurrence != null) {
            String [] limits = occurrence.split("\\.\\."); //$NON-NLS-1$
            if (limits.length == 1) {
                if (occurrence.equals("*")) {
                    min = 0;
                    max = -1;
                } else {
                    min = Integer.valueOf(occurrence);
                    max = min;
                }
            } else if (limits.length == 2) {
                min = Integer.valueOf(limits[0]);
                if (limits[1].equals("*")) { //$NON-NLS-1$
                    max = -1;
                } else {
                    max = Integer.valueOf(limits[1]);
                }
            }
        }
    }

    /**
     * @return the min
     */
    public int getMin() {
        return min;
    }

    /**
     * @return the max
     */
    public int getMax() {
        return max;
    }
}
