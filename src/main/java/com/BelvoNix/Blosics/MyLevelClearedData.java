/*
 * Bundles an episode and level number so both fit in one Message obj.
 */
package com.BelvoNix.Blosics;

class MyLevelClearedData
{
    public int episodeNo;
    public int levelNo;

    public MyLevelClearedData(int anEpisodeNo, int aLevelNo)
    {
        episodeNo = anEpisodeNo;
        levelNo = aLevelNo;
    }
}
