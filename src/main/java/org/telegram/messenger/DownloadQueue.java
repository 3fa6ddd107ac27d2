/*
 * One row of the app database's download_manager_queue table: the queue's id and name, whether it
 * runs on a schedule, its start and stop times in minutes after midnight, the network conditions
 * that start and stop it, its days of the week and how many files it loads at once.
 */
package org.telegram.messenger;

public class DownloadQueue {

    public int id;
    public String name;
    public boolean schedule;
    public int startTime;
    public int stopTime;
    public boolean startWifi;
    public boolean stopWifi;
    public boolean startData;
    public boolean stopData;
    public int dayOfWeek;
    public int simultaneous;

    public DownloadQueue(int id, String name, boolean schedule, int startTime, int stopTime, boolean startWifi, boolean stopWifi, boolean startData, boolean stopData, int dayOfWeek, int simultaneous) {
        this.id = id;
        this.name = name;
        this.schedule = schedule;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.startWifi = startWifi;
        this.stopWifi = stopWifi;
        this.startData = startData;
        this.stopData = stopData;
        this.dayOfWeek = dayOfWeek;
        this.simultaneous = simultaneous;
    }
}
