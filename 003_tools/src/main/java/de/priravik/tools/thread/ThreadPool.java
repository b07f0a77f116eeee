package de.priravik.tools.thread;

import java.util.Iterator;
import java.util.Vector;

/**
 *  <P>The ThreadPool holds the ThreadObjects of the ThreadManager.<BR>
 *  A free ThreadObject is used again, a new one is made only when none is free.</P>
 */
public class ThreadPool {
  private Vector threads = new Vector(10);

  /**
   *  <P>Return a free ThreadObject, a new one when none is free.<BR>
   *  It is reserved for the caller until its ExecuteObject ends.</P>
   *
   *@return    free ThreadObject
   */
  public synchronized ThreadObject getThread() {
    Iterator iter = threads.iterator();
    while (iter.hasNext()) {
      ThreadObject to = (ThreadObject) iter.next();
      if (to.reserve())
        return to;
    }
    ThreadObject to = new ThreadObject();
    to.reserve();
    threads.addElement(to);
    return to;
  }

  /**
   *  <P>Return the ThreadObject that runs the ExecuteObject of the given name,<BR>
   *  running or stopped.</P>
   *
   *@param  name  Name of the ExecuteObject
   *@return    ThreadObject, or null if no ThreadObject runs an ExecuteObject of this name
   */
  public synchronized ThreadObject getThread(String name) {
    Iterator iter = threads.iterator();
    while (iter.hasNext()) {
      ThreadObject to = (ThreadObject) iter.next();
      String toName = to.getName();
      if (toName != null && toName.equals(name))
        return to;
    }
    return null;
  }

  /**
   *  <P>End all ThreadObjects of the pool.</P>
   */
  public synchronized void destroyThreadPool() {
    Iterator iter = threads.iterator();
    while (iter.hasNext())
      ((ThreadObject) iter.next()).destroy();
    threads.clear();
  }
}
