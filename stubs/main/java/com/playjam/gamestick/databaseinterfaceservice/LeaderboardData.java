/* Part of the stand-in for the GameStick PlayJam database service: the type the leaderboard responses name. */
package com.playjam.gamestick.databaseinterfaceservice;

public class LeaderboardData
{
}
