/*
 * Checks the JdwData codecs by round-tripping records and comparing them by toString, since
 * encoder and decoder produce distinct objects. Each record from record() uses one column map in
 * two fields, and that map includes a key whose value is null. The tests cover three paths: the
 * encoder created reflectively as Kafka would, the string decoder with its String keys and empty
 * maps, and the generic codec pair.
 */
package com.jd.bdp.jdw.kafka.message

import java.util.Properties

import com.jd.bdp.jdw.avro.JdwData
import com.jd.bdp.jdw.util.AvroCoderUtils
import kafka.serializer.Encoder
import kafka.utils.{CoreUtils, VerifiableProperties}
import org.junit.Assert._
import org.junit.Test

class MessageCodecTest {
  private def record(src: java.util.Map[CharSequence, CharSequence]) =
    new JdwData("db1", "sch1", "tab1", "UPDATE", null, "none", src, src, null)

  /**
   * A def, so each call builds a fresh map; the null value checks that a present key with a null
   * value survives decoding.
   */
  private def columns = {
    val m = new java.util.HashMap[CharSequence, CharSequence]
    m.put("id", "7")
    m.put("name", null)
    m
  }

  @Test def producerEncodesAndConsumerDecodes(): Unit = {
    // Created by class name with empty properties, the same path the producer's serializer.class
    // setting takes.
    val encoder = CoreUtils.createObject[Encoder[JdwData]](classOf[JdwEncodeMessage].getName,
      new VerifiableProperties(new Properties))
    val data = record(columns)
    assertEquals(data.toString, new JdwDecodeMessage().fromBytes(encoder.toBytes(data)).toString)
  }

  @Test def stringDecoderGivesStringsAndEmptyMaps(): Unit = {
    val bytes = AvroCoderUtils.encode(record(columns), JdwData.getClassSchema)
    val data = new JdwDecodeStringMessage().fromBytes(bytes)
    val key = data.getSrc.keySet.iterator.next
    assertTrue(key.isInstanceOf[String] && data.getCur.get("id").isInstanceOf[String])
    assertEquals("7", data.getSrc.get("id"))
    assertTrue(data.getSrc.containsKey("name") && data.getSrc.get("name") == null)
    // The record was built with null for this field, and the string decoder yields an empty map
    // instead.
    assertTrue(data.getCus.isEmpty)
    assertEquals("db1", data.getDb.toString)
  }

  @Test def subclassFixingTheTypeRoundTrips(): Unit = {
    val data = record(null)
    // The empty braces create anonymous subclasses that fix JdwData as a superclass type argument;
    // the map fields here are null.
    val bytes = new GeneralEncodeMessage[JdwData](null) {}.toBytes(data)
    assertEquals(data.toString, new GeneralDecodeMessage[JdwData] {}.fromBytes(bytes).toString)
    try {
      // Without a subclass there is no concrete type argument to find, and construction is
      // expected to fail with ClassCastException.
      new GeneralDecodeMessage[JdwData]
      fail("a direct instance cannot resolve its type")
    } catch {
      case _: ClassCastException =>
    }
  }
}
