// Stand-in for the Kafka interface library's listener configuration.
package nsp_kafka_interface.kafka.messages.consumer;

import nsp_kafka_interface.kafka.messages.KafkaObjects;

public record MessageConsumerListenerConfig(KafkaObjects.VersionedTopic topic, String baseGroupId, String instanceGroupId) {
}
