/*
 * Holds one video's details in public fields, without behavior or checks.
 */
package com.rentezo.im.modle;

/**
 * 视频实体类
 */
public class VideoEntity {
    public String title;
    public String filePath;
    public int ID;
    public int size;
    public int duration;
}
