/* Part of the stand-in for the GameStick PlayJam database service: the type the achievements response names. */
package com.playjam.gamestick.databaseinterfaceservice;

public class Achievements
{
}
