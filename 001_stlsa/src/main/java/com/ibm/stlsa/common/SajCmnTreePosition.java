/*
 * Records a node's place in a tree as a list of child indices, one per level, where level 0 is
 * always the root entry 0 added by the constructor. _nLevels counts the entries and stays equal to
 * the list size because every add goes through addPosition. equals ignores level 0 and compares
 * the depth and each later index. createSubTreePosition and cloneObject both build a fresh
 * position by replaying indices from level 1 onto a new instance, whose constructor supplies its
 * own root entry.
 */
package com.ibm.stlsa.common;

import java.util.Vector;

public class SajCmnTreePosition {
  private static final String COPYRIGHT = 
"IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
"(c ) Copyright IBM Corp. 1998, 1999.\n" +
"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
"(c ) Copyright IBM Corp. 1994, 1999.\n" +
"\n" +
"Licensed Materials - Property of IBM\n" +
"All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
"Contract with IBM Corporation";
  public static final String IBM_Copyright = COPYRIGHT ;

    private int              _nLevels;
    private Vector           _posList = new Vector(5, 10);

    public SajCmnTreePosition()
    {
            // always add an element for the root
            addPosition(0);
    }

    public void addPosition(int pos)
    {
            _posList.addElement(new Integer(pos));
            _nLevels++;
    }

    public int getNumLevels()
    {
            return _nLevels;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException when level is negative or not below getNumLevels.
     */
    public int getIndexAt(int level)
    {
            return ((Integer)_posList.elementAt(level)).intValue();
    }

    public boolean equals(SajCmnTreePosition comrade)
    {
            // Positions match if they have the same depth and the same index
            // at every level below the root

            if (comrade.getNumLevels() == this.getNumLevels())
            {
                    for (int i = 1;i < _nLevels;i++)
                    {
                            if (comrade.getIndexAt(i) != this.getIndexAt(i))
                                    return false;
                    }
                    return true;
            }
            return false;
    }

    /**
     * Create a sub tree position based on the position up to the specified level.
     */
    public SajCmnTreePosition createSubTreePosition(int level) {

            // level counts levels below the root, so it must be less than the depth; for indices
            // [0,2,5,1] (4 levels), level 2 gives [0,2,5] and level 4 returns null.
            if (level >= _nLevels) {
              return null;
            }

            SajCmnTreePosition pos = new SajCmnTreePosition();

            for (int i = 1;i <= level;i++) {
                pos.addPosition(getIndexAt(i));
            }
            return pos;
    }

    public SajCmnTreePosition cloneObject()
    {
            SajCmnTreePosition returnValue = new SajCmnTreePosition();

            // The loop starts at 1 because the new instance already holds its root entry; copying
            // level 0 as well would add an extra level.
            for (int i = 1;i < _nLevels;i++)
            {
                    returnValue.addPosition(getIndexAt(i));
            }

            return returnValue;
    }
}
