package COM.objectspace.jgl;

/**
 * Stand-in for JGL's SList (ObjectSpace's Generic Collection Library, which no registry here
 * serves): a singly linked list with only the members Safari and MyPanel call.
 */
public class SList {
  static class Node {
    Object value;
    Node next;

    Node(Object value) { this.value = value; }
  }

  Node head;
  Node tail;
  int size;

  // Appends at the end, so the element added last is walked, and drawn, last.
  public void add(Object value) {
    Node n = new Node(value);
    if (head == null)
      head = n;
    else
      tail.next = n;
    tail = n;
    size++;
  }

  public SListIterator begin() { return new SListIterator(this, head); }

  public SListIterator end() { return new SListIterator(this, null); }

  public int size() { return size; }

  /**
   * Unlinks the element at the iterator, which is then no longer in the list: advanced, it comes
   * to end(), not to the element that followed.
   */
  public void remove(SListIterator it) {
    Node prev = null;
    for (Node n = head; n != null; prev = n, n = n.next) {
      if (n == it.node) {
        if (prev == null)
          head = n.next;
        else
          prev.next = n.next;
        if (tail == n)
          tail = prev;
        n.next = null;
        size--;
        return;
      }
    }
  }
}
