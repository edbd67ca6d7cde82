/*
 * Issues the smallest unused non-negative number as a string, and release frees it for reuse:
 * after "0" and "1" are issued, releasing "0" makes the next id "0" again.
 */
package com.elvetra.cardgame.support;

import java.util.HashSet;
import java.util.Set;

public class IdGenerator {
  
  private Set<String> ids = new HashSet<String>();
    
  public synchronized String nextId() {
    int count = 0;
    while (true) {
      String id = String.valueOf(count);
      if (!ids.contains(id)) {
        ids.add(id);
        return id;
      }
      count++;
    }
  }
  
  public synchronized void release(String id) {
    ids.remove(id);
  }

}
