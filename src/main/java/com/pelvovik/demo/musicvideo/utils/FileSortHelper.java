/*
 * Orders Audio entries for a list, and orders name items by the string HanziToPinyin.getPinyinName
 * returns. The constructor fills a map from SortMethod to one of three comparators. getComparator
 * returns the comparator for the method last set through setSortMethog, which is name by default.
 * Each of those comparators extends FileComparator. FileComparator first separates directories
 * from files using the shared mFileFirst flag, and only calls the subclass's doCompare for two
 * entries of the same kind.
 */
package com.pelvovik.demo.musicvideo.utils;

import android.text.TextUtils;

import com.pelvovik.demo.musicvideo.mode.Audio;
import com.pelvovik.utils.HanziToPinyin;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

public class FileSortHelper
{
    private String TAG = "FileSortHelper";
    private HashMap<SortMethod, Comparator> mComparatorList = new HashMap();
    /**
     * Sorts by title, ascending and ignoring case. An entry with an empty or null title goes after
     * a titled one, and two untitled entries count as equal.
     */
    public Comparator cmpName = new FileComparator()
    {
        public int doCompare(Audio audio1, Audio audio2)
        {
            if ((!TextUtils.isEmpty(audio1.getTilte())) && (!TextUtils.isEmpty(audio2.getTilte())))
                return audio1.getTilte().compareToIgnoreCase(audio2.getTilte());
            if (TextUtils.isEmpty(audio1.getTilte()) && TextUtils.isEmpty(audio2.getTilte()))
                return 0;
            return TextUtils.isEmpty(audio1.getTilte()) ? 1 : -1;
        }
    };

    public Comparator cmpSize = new FileComparator()
    {
        public int doCompare(Audio audio1, Audio audio2)
        {
            // Sorts by size, ascending: sizes 100 and 300 give -200, which maps to -1, so the
            // smaller entry comes first.
            return longToCompareInt(audio1.getSize() - audio2.getSize());
        }
    };
    public Comparator cmpDate = new FileComparator()
    {
        public int doCompare(Audio audio1, Audio audio2)
        {
            // The operands are reversed so that larger times come first: times 5 and 9 give 9 - 5
            // = 4, so audio1 sorts after audio2.
            return longToCompareInt(audio2.getTimes() - audio1.getTimes());
        }
    };


    private boolean mFileFirst;
    private SortMethod mSort;

    public FileSortHelper()
    {
        this.mSort = SortMethod.name;

        this.mComparatorList.put(this.mSort, this.cmpName);
        this.mComparatorList.put(SortMethod.size, this.cmpSize);
        this.mComparatorList.put(SortMethod.date, this.cmpDate);
    }

    /**
     * Reduces a long difference to -1, 0 or 1, because casting it to int could drop the high bits
     * and flip the sign.
     */
    private int longToCompareInt(long value)
    {
        if (value > 0L)
            return 1;
        if (value < 0L)
            return -1;
        return 0;
    }

    public Comparator getComparator()
    {
        return this.mComparatorList.get(this.mSort);
    }

    public SortMethod getSortMethod()
    {
        return this.mSort;
    }

    public void setFileFirst(boolean fileFirst)
    {
        this.mFileFirst = fileFirst;
    }

    public void setSortMethog(SortMethod sortMethod)
    {
        this.mSort = sortMethod;
    }

    public enum SortMethod {
        name,
        size,
        date,
        type;

        private SortMethod()
        {
        }
    }
    public abstract class FileComparator implements Comparator<Audio>
    {
        private FileComparator()
        {
        }

        /**
         * mFileFirst is read on every call, so setFileFirst also changes the order of comparators
         * already handed out. With the flag false (the default), directories come before files;
         * with it true, files come first.
         */
        public int compare(Audio audio1, Audio audio2)
        {
            if (audio1.isDir() == audio2.isDir())
                return doCompare(audio1, audio2);
            if (FileSortHelper.this.mFileFirst)
            {
                if (audio1.isDir())
                    return 1;
                return -1;
            }
            if (!audio1.isDir())
                return 1;
            return -1;
        }

        public abstract int doCompare(Audio audio1, Audio audio2);

    }

    public static class MusicItemsComparator implements Comparator<ShowFileNameItem>
    {
        private final Collator mCollator;

        private MusicItemsComparator()
        {
            this.mCollator = Collator.getInstance();
        }

        /**
         * Both names go through HanziToPinyin.getPinyinName. The results are then ordered by the
         * default-locale Collator, which is fetched once at construction.
         */
        public int compare(ShowFileNameItem musicItem1, ShowFileNameItem musicItem2)
        {
            String pinyinName1 = HanziToPinyin.getPinyinName(musicItem1.getMfileName());
            String pinyinName2 = HanziToPinyin.getPinyinName(musicItem2.getMfileName());
            return this.mCollator.compare(pinyinName1, pinyinName2);
        }
    }
}
