/*
 * Stand-in for the Xiaomi ad mediation SDK (not served by any registry): the feed ad loader,
 * which the project only declares.
 */
package com.xiaomi.ad.mediation.feedad;

public class MMAdFeed {
}
