// Stand-in for the Kafka interface library's "message not recognized" failure, never retried.
package nsp_kafka_interface.kafka.messages.consumer;

public final class MessageNotRecognized$ implements MessageProcessingFailed {
    public static final MessageNotRecognized$ MODULE$ = new MessageNotRecognized$();

    private MessageNotRecognized$() {
    }
}
