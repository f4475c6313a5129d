// Stand-in for the Kafka interface library's failed-processing result.
package nsp_kafka_interface.kafka.messages.consumer;

public interface MessageProcessingFailed {
}
