/*
 * Keeps an ordered list of OneOffEntry objects with no duplicates, backed by a Vector. Duplicates
 * are judged by the entries' equals through Vector.contains, so adding an entry already present
 * does nothing. Positions follow insertion order, so getElement, delete(int) and getAllElements
 * all see the same order.
 */
package oracle.opatch.opatchprereq;

import java.util.Vector;

import oracle.opatch.OneOffEntry;

public class PrereqSet
{
  private Vector elements;

  protected PrereqSet()
  {
    elements = new Vector();
  }

  protected PrereqSet (OneOffEntry[] oneOffs)
  {
    elements = new Vector();
    for (int i=0; i<oneOffs.length; i++)
      if (!elements.contains(oneOffs[i]))
        elements.add(oneOffs[i]);
  }

  protected void add(OneOffEntry ele)
  {
    if (!elements.contains(ele))
      elements.add(ele);

  }

  protected OneOffEntry getElement(int i)
  {
    return (OneOffEntry)elements.elementAt(i);
  }

  protected OneOffEntry[] getAllElements()
  {
    OneOffEntry[] oneOffs = new OneOffEntry[elements.size()];

    for (int i=0; i<elements.size(); i++)
      oneOffs[i] = (OneOffEntry)elements.elementAt(i);
    return oneOffs;
  }

  protected boolean contains (OneOffEntry ele)
  {
    return elements.contains(ele);

  }

  protected void delete(int i)
  {
    elements.remove(i);
  }

  protected void delete(OneOffEntry oneOff)
  {
    if (elements.contains(oneOff))
      elements.remove(oneOff);
  }

  /**
   * Returns a new set holding this set minus every entry of set, leaving both inputs unchanged;
   * e.g. {A,B,C} minus {B,D} gives {A,C}, since D is absent and skipped.
   */
  protected PrereqSet delete(PrereqSet set)
  {
    PrereqSet tmpSet = new PrereqSet(getAllElements());
    for (int i=0; i<set.size(); i++)
    {
      if (tmpSet.contains(set.getElement(i)))
        tmpSet.delete(set.getElement(i));
    }
    return tmpSet;
  }

  public int size()
  {
    return elements.size();
  }
}
