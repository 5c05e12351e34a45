package COM.objectspace.jgl;

/**
 * Stand-in for JGL's SListIterator (see SList): a position in an SList; end() is the position past
 * the last element.
 */
public class SListIterator {
  SList list;
  SList.Node node;

  SListIterator(SList list, SList.Node node) {
    this.list = list;
    this.node = node;
  }

  public Object get() { return node.value; }

  public void advance() { node = node.next; }

  public boolean equals(Object o) {
    return o instanceof SListIterator && ((SListIterator)o).list == list && ((SListIterator)o).node == node;
  }
}
