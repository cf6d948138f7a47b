package com.welbemex.mapspeople;

/**
 * Data-binding property ids of the map module: the shell's table, so one id sets a variable on the bindings of
 * either package.
 */
public class BR extends welbemex.kurogo.BR
{
}
