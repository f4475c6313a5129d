// Stand-in for the Kafka interface library's successful-processing result.
package nsp_kafka_interface.kafka.messages.consumer;

public class MessageProcessingSuccessful {
}
