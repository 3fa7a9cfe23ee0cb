/*
 * Decodes JdwData the same way JdwDecodeMessage does, then replaces its src, cur and cus maps with
 * copies whose non-null keys and values are java Strings; a null or empty map becomes an empty
 * HashMap.
 */
package com.jd.bdp.jdw.kafka.message

import java.util

import com.jd.bdp.jdw.avro.JdwData

class JdwDecodeStringMessage extends GeneralDecodeMessage[JdwData] {
  import scala.collection.JavaConversions._

  override def fromBytes(byteData: Array[Byte]): JdwData = {
    val data = super.fromBytes(byteData)
    val src: util.Map[CharSequence, CharSequence] = data.getSrc
    val mapSrc: util.Map[CharSequence, CharSequence] = new java.util.HashMap[CharSequence, CharSequence]
    // A CharSequence such as Avro's Utf8 doesn't equal a String with the same text, so copying
    // with toString lets callers look up entries by String keys.
    if (src != null && src.size() > 0) {
      src.entrySet().foreach(entry => {
        // Null keys and values stay null, and keys with equal text collapse into one entry,
        // keeping the last one seen.
        mapSrc.put(if (entry.getKey == null) null else entry.getKey.toString, if (entry.getValue == null) null else entry.getValue.toString)
      })
    }
    val cur: util.Map[CharSequence, CharSequence] = data.getCur
    val mapCur: util.Map[CharSequence, CharSequence] = new java.util.HashMap[CharSequence, CharSequence]
    if (cur != null && cur.size() > 0) {
      cur.entrySet().foreach(entry => {
        mapCur.put(if (entry.getKey == null) null else entry.getKey.toString, if (entry.getValue == null) null else entry.getValue.toString)
      })
    }
    val cus: util.Map[CharSequence, CharSequence] = data.getCus
    val mapCus: util.Map[CharSequence, CharSequence] = new java.util.HashMap[CharSequence, CharSequence]
    if (cus != null && cus.size() > 0) {
      cus.entrySet().foreach(entry => {
        mapCus.put(if (entry.getKey == null) null else entry.getKey.toString, if (entry.getValue == null) null else entry.getValue.toString)
      })
    }

    data.setSrc(mapSrc)
    data.setCur(mapCur)
    data.setCus(mapCus)
    data
  }
}
