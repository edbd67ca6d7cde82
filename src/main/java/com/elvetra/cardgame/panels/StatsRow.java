package com.elvetra.cardgame.panels;

/**
* Represents a row in the statistics table.
*/
public class StatsRow {
    public boolean isHeader;
    public String title;
    public String points;

    public StatsRow(boolean header, String title, String points) {
        super();
        isHeader = header;
        this.title = title;
        this.points = points;
    }
}
