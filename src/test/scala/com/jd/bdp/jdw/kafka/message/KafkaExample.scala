/*
 * Publishes two JdwData change records to a topic with the old Scala producer API. It then reads
 * the topic back through a ZooKeeper-based consumer group and prints each decoded record. The
 * producer is closed before the consumer is created, and reading ends once no message arrives for
 * five seconds.
 */
package com.jd.bdp.jdw.kafka.message

import java.util.Properties

import com.jd.bdp.jdw.avro.JdwData
import kafka.consumer.{Consumer, ConsumerConfig, ConsumerTimeoutException}
import kafka.producer.{KeyedMessage, Producer, ProducerConfig}
import kafka.serializer.StringDecoder

/**
 * Sends two JdwData records through the broker on localhost:9092 and reads them back; see README.
 */
object KafkaExample extends App {
  val topic = "jdw-example"
  val producerProps = new Properties
  producerProps.put("metadata.broker.list", "localhost:9092")
  // Kafka loads the value encoder by class name, the same way the test builds it.
  producerProps.put("serializer.class", classOf[JdwEncodeMessage].getName)
  val producer = new Producer[String, JdwData](new ProducerConfig(producerProps))
  val columns = new java.util.HashMap[CharSequence, CharSequence]
  columns.put("id", "1")
  columns.put("name", "jdw")
  producer.send(
    new KeyedMessage[String, JdwData](topic, new JdwData("db1", "sch1", "tab1", "INSERT", null, null, null, columns, null)),
    new KeyedMessage[String, JdwData](topic, new JdwData("db1", "sch1", "tab1", "DELETE", null, null, columns, null, null)))
  producer.close()

  val consumerProps = new Properties
  consumerProps.put("zookeeper.connect", "localhost:2181")
  consumerProps.put("group.id", "jdw-example")
  // With no committed offset for this group, reading starts at the earliest message, so the
  // records just sent are seen.
  consumerProps.put("auto.offset.reset", "smallest")
  // After five idle seconds the stream iterator throws ConsumerTimeoutException, which the catch
  // below treats as the normal end.
  consumerProps.put("consumer.timeout.ms", "5000")
  val consumer = Consumer.create(new ConsumerConfig(consumerProps))
  val stream = consumer.createMessageStreams(Map(topic -> 1), new StringDecoder(), new JdwDecodeStringMessage)(topic).head
  try stream.foreach(message => println(message.message)) catch {
    case _: ConsumerTimeoutException =>
  }
  consumer.shutdown()
}
