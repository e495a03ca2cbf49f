package com.prilevan.sdk;

/**
 * The cases in URLtoSDK map the constants by name, not by their position here.
 */
public enum URLtoSDK$eUrl
{
  OAUTH2,  
  USERINFO,
  CASHCHARAGE,
  JUMP;
}
