/*
 * Collects float samples per seat index, each optionally tagged with a name, and turns them into
 * rating updates. Analyze gives each seat its dominant name and mean value, splits seats into
 * round winners and losers, and rates each named seat against the other group's mean, with a floor
 * of 300. Reset must run before record, because both maps start null.
 */
package com.elvetra.cardgame.server;

import com.elvetra.cardgame.game.BaseGameController;
import com.elvetra.cardgame.support.EloCalculator;
import com.elvetra.cardgame.support.StoredValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Stats
{
  protected Map<Integer, List<Float>> valuesByIndex;
  protected Map<String, List<Integer>> indicesByName;

  public void record(String name, int index, float value)
  {
    if (!valuesByIndex.containsKey(index)) {
      valuesByIndex.put(index, new ArrayList<Float>());
    }
    valuesByIndex.get(index).add(value);

    if (name != null) {
      if (!indicesByName.containsKey(name)) {
        indicesByName.put(name, new ArrayList<Integer>());
      }
      indicesByName.get(name).add(index);
    }
  }

  public void reset()
  {
    valuesByIndex = new HashMap<Integer, List<Float>>();
    indicesByName = new HashMap<String, List<Integer>>();
  }

  public String dominantName(int index)
  {
    List<Float> values = valuesByIndex.get(index);
    if (values != null) {
      // We want the same name for 90% of the values.
      int target = (int)(values.size() * 0.9f);
      for (Map.Entry<String, List<Integer>> entry : indicesByName.entrySet()) {
        int total = 0;
        for (Integer i : entry.getValue()) {
          if (index == i) {
            total++;
          }
        }
        // The first name in map order that reaches the target wins; each record call under a name
        // adds one to that name's count for the index.
        if (total > 0 && total >= target) {
          return entry.getKey();
        }
      }
    }
    return null;
  }

  public float average(int index)
  {
    // Returns -1 for an index with no values; values of 2 and 4 average to 3.
    float res = -1;
    List<Float> values = valuesByIndex.get(index);
    if (values != null) {
      res = 0f;
      for (Float num : values) {
        res += num;
      }
      res = res / values.size();
    }
    return res;
  }

  private StoredValue aggregate(List<StoredValue> items)
  {
    float total = 0;
    for (StoredValue item : items) {
      total += item.rating;
    }
    StoredValue res = new StoredValue();
    // An empty list gives 0f/0, which is NaN in float arithmetic.
    res.rating = total / items.size();
    return res;
  }

  public List<StoredValue> analyze(BaseGameController gc)
  {
    int size = gc.getModel().getTurnState().playerCount;
    List<StoredValue> results = new ArrayList<StoredValue>();
    List<StoredValue> winners = new ArrayList<StoredValue>();
    List<StoredValue> losers = new ArrayList<StoredValue>();
    for (int i = 0; i < size; i++) {
      StoredValue item = new StoredValue();
      item.name = dominantName(i);
      item.rating = average(i);
      // The seat that won the round counts among the winners.
      if (gc.isRoundWinner(i)) {
        winners.add(item);
        item.score = 1;
      }
      else {
        losers.add(item);
        item.score = 0;
      }
    }
    StoredValue avgWinners = aggregate(winners);
    StoredValue avgLosers = aggregate(losers);
    avgWinners.score = 1;
    avgLosers.score = 0;
    for (StoredValue p : winners) {
      // Seats without a dominant name are left out of both the update and the results.
      if (p.name != null) {
        EloCalculator.updateRatings(p, avgLosers, winners.size(), losers.size());
        results.add(p);
      }
    }
    for (StoredValue p : losers) {
      if (p.name != null) {
        EloCalculator.updateRatings(p, avgWinners, losers.size(), winners.size());
        results.add(p);
      }
    }

    for (StoredValue p : results) {
      // New ratings below 300 are raised to 300.
      p.newRating = Math.max(p.newRating, 300);
    }
    return results;
  }
}
